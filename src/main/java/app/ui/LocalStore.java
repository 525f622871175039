package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The two stores of download records (see {@link PackageRecordStore}), keyed by package name + url. */
public class LocalStore {

    public static SharedPreferences getPrimaryStore() {
        return SdkFacade.getAppContext().getSharedPreferences("download_records", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSecondaryStore() {
        return SdkFacade.getAppContext().getSharedPreferences("download_records_updated", Context.MODE_PRIVATE);
    }
}
