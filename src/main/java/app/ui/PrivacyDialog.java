package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.app.booster.R;

// The consent dialog the splash shows on first start (common_dialog_privacy): accept runs the
// caller's accept listener, decline its decline listener; the dialog can't be dismissed otherwise.
public class PrivacyDialog extends Dialog {
    private DialogInterface.OnClickListener acceptListener;
    private DialogInterface.OnClickListener declineListener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnAcceptListener(DialogInterface.OnClickListener listener) {
        acceptListener = listener;
    }

    public void setOnDeclineListener(DialogInterface.OnClickListener listener) {
        declineListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyDialogBinding binding = PrivacyDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(R.string.privacy_dialog_title);
        binding.contentTv.setText(R.string.privacy_dialog_content);
        binding.okBtn.setText(R.string.privacy_dialog_agree);
        binding.cancelBtn.setText(R.string.privacy_dialog_disagree);
        binding.contentEdit.setVisibility(View.GONE);
        binding.checkbox.setVisibility(View.GONE);
        binding.okBtn.setOnClickListener(v -> {
            dismiss();
            if (acceptListener != null) {
                acceptListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        binding.cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (declineListener != null) {
                declineListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }
}
