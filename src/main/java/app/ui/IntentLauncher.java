/*
 * A lazily created singleton that starts activities from a context supplied by the caller. Each
 * intent is flagged FLAG_ACTIVITY_NEW_TASK so a non-Activity context can launch it. openUri goes
 * through startViewIntent, which sets data, MIME type and a string extra; openAppDetails builds a
 * URI from a package name.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import dgb.NavigationCallback;

/**
 * Intent启动类
 */
public class IntentLauncher {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_STORE = 1;
    public static final int TYPE_WEB = 2;

    public static final int CODE_SETTINGS = 30;
    public static final int CODE_INSTALL = 31;

    private static IntentLauncher instance;
    private NavigationCallback callback = null;
    private Context appContext;

    private IntentLauncher(Context context) {
        appContext = context;
    }

    /**
     * The first context passed is kept for the life of the process, and contexts passed in later
     * calls are ignored.
     */
    public static IntentLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new IntentLauncher(context);
        }

        return instance;
    }

    /**
     * The action, MIME type and extra key all come from decoded strings. startActivity throws if
     * no activity resolves the intent, and that exception propagates to the caller.
     */
    private void startViewIntent(Context context, Uri url, String str) {
        Intent emailIntent = new Intent(StringDecoder.decode(""));
        emailIntent.setDataAndType(url, StringDecoder.decode(""));
        emailIntent.putExtra(StringDecoder.decode(""), str);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(emailIntent);
    }

    public void openUri(Context context, Uri uri, String str, Handler handler, int i, boolean z) {
        startViewIntent(context, uri, str);
    }

    public boolean openAppDetails(Context context, String pkgName, Handler handler, boolean finishCurrentActivity) {
        // A null or empty package name returns false without starting anything; the error is
        // logged only when AppConstants.isMatchedFlag is set.
        if (TextUtils.isEmpty(pkgName)) {
            if (AppConstants.isMatchedFlag) {
                AppLogger.error(StringDecoder.decode(""));
            }

            return false;
        }

        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + pkgName);
        }


        Uri uri = Uri.fromParts(StringDecoder.decode(""), pkgName, null);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
