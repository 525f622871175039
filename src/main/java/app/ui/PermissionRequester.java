package app.ui;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Builder for a runtime-permission request: with(activity).requestCode(code).permissions(...).request().
 * The answer arrives in the activity's onRequestPermissionsResult, which passes it here first.
 */
public class PermissionRequester {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequester permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    // the activities handle the answer themselves; nothing else waits on it
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
