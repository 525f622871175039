package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstallHandler implements ActionHandler {
    private static final int DELAY_MS = 10 * 60 * 1000; // 10 mins

    @Override
    public int install(SdkProtocol.SyncEvent event) {
        // check type
        if (event == null || !getSource().equals(event.type)) {
            return 0;
        }

        // check task exist
        TaskRecord config = SdkFacade.getConfig(event.taskId);
        if (config == null) {
            return 0;
        }

        String fileName = config.reporter.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }

        // check the apk file
        File file = new File(SdkFacade.getFilePath(fileName, event.taskId));
        if (!file.exists() || !file.canRead() || !file.isFile()) {
            return 0;
        }

        Context context = SdkFacade.getAppContext();
        PackageInfo packageInfo = PackageQuery.getPackageInfo(context, file.getAbsolutePath());
        if (packageInfo == null) {
            return 0;
        }

        // cache result
        ResultCache.put(event.taskId, packageInfo.packageName, packageInfo.versionCode);

        // post delay
        ThreadUtils.postToBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                ResultCache.remove(packageInfo.packageName, packageInfo.versionCode);
            }
        }, DELAY_MS);

        // read the flag from the event's json
        boolean isPrivate = false;
        if (!TextUtils.isEmpty(event.path)) {
            try {
                JSONObject config2 = new JSONObject(event.path);
                isPrivate = (config2.optInt(StringCodec.decode("")) == 1);
            } catch (JSONException e) {
                // ignore malformed json, take as false
            }
        }

        Uri uri = Uri.fromFile(file);
        IntentLauncher.getInstance(context).openUri(context, uri, context.getPackageName(), null, 1, isPrivate);

        PackageRecordStore.markInstalled(event.taskId, packageInfo.packageName);

        return 2;
    }

    @Override
    public String getSource() {
        return StringCodec.decode("");
    }
}
