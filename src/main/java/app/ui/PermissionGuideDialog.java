package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;

// Explains the runtime permissions the main screen asks for once; confirming asks for them and
// continues the launch route (the listener).
public class PermissionGuideDialog {
    private final Activity activity;
    private Runnable confirmListener;

    private PermissionGuideDialog(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGuideDialog create(Activity activity) {
        return new PermissionGuideDialog(activity);
    }

    public PermissionGuideDialog setOnConfirmListener(Runnable listener) {
        confirmListener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_guide_title)
                .setMessage(R.string.permission_guide_content)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_guide_confirm, (dialog, which) -> {
                    PermissionUtils.requestPermissions(activity, 10001, MainActivity.PERMISSIONS);
                    if (confirmListener != null) {
                        confirmListener.run();
                    }
                })
                .show();
    }
}
