package app.ui;

import com.app.booster.app.BoostApplication;

// The extra id sent with each server request: the advertising id (OAID) of BoostApplication's aid params.
public final class ExtraParams {

    private ExtraParams() {
    }

    public static String get() {
        return BoostApplication.getInstance().getAidParams().getOaid();
    }
}
