package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;

// Asks whether to leave the page: confirming calls the listener's close(), cancelling its onCancel().
public class ExitDialog {
    public interface ExitDialogListener {
        void onCancel();

        void close();
    }

    private final Activity activity;
    private ExitDialogListener listener;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.more_excting_sure_exit)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.close();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }
}
