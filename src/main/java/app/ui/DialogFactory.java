package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

// Builds the dialog a DialogBuilder describes; a button runs its action, then the dialog closes.
public class DialogFactory {

    public static AlertDialog create(DialogBuilder builder) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context);
        if (!TextUtils.isEmpty(builder.title)) {
            dialog.setTitle(builder.title);
        }
        dialog.setMessage(builder.message);
        if (!TextUtils.isEmpty(builder.positiveText)) {
            dialog.setPositiveButton(builder.positiveText, listenerFor(builder.positiveAction));
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            dialog.setNegativeButton(builder.negativeText, listenerFor(builder.negativeAction));
        }
        if (builder.cancelListener != null) {
            dialog.setOnCancelListener(builder.cancelListener);
        }
        return dialog.create();
    }

    private static DialogInterface.OnClickListener listenerFor(DialogBuilder.Action action) {
        return (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (action != null) {
                try {
                    action.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
