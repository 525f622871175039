package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;

// The drawer's feedback entry: the user writes a note, "send" hands it to a mail app.
public class FeedbackDialog {
    private final Activity activity;

    public FeedbackDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setHint(R.string.feedback_dialog_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feedback_dialog_title)
                .setView(input)
                .setPositiveButton(R.string.feedback_dialog_send, (dialog, which) -> send(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_dialog_title));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        ToastUtils.show(activity.getString(R.string.feedback_dialog_thanks));
    }
}
