package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetDismissFragment extends AppCompatDialogFragment {
    private boolean allowStateLoss;
    public static void hideAfterCollapse(SheetDismissFragment sheetDismissFragment) {
        sheetDismissFragment.dismissNow();
    }

    private void dismissNow() {
        if (this.allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

private void hideSheet(@NonNull BottomSheetBehavior<?> sheet, boolean allowStateLoss) {
        this.allowStateLoss = allowStateLoss;
        // 5 is the hidden state: dismiss right away if the sheet is already hidden,
        // otherwise animate it out and dismiss once it reports the hidden state
        if (sheet.A() == 5) {
            dismissNow();
            return;
        } else {
            if (getDialog() instanceof SheetDialog) {
                ((SheetDialog) getDialog()).removeDefaultCallback();
            }

            sheet.i(new BottomSheetDismissCallback());
            sheet.V(5);
        }
    }

    private boolean tryHideSheet(boolean allowStateLoss) {
        Dialog dialog = getDialog();
        if (dialog instanceof SheetDialog) {
            SheetDialog bottomSheetDialog = (SheetDialog) dialog;
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            if (behavior.F() && bottomSheetDialog.shouldAnimateDismiss()) {
                hideSheet(behavior, allowStateLoss);
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        if (!tryHideSheet(false)) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (!tryHideSheet(true)) {
            super.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new SheetDialog(getContext(), getTheme());
    }

    public class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback{
        private BottomSheetDismissCallback() {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == 5) {
                SheetDismissFragment.hideAfterCollapse(SheetDismissFragment.this);
            }
        }
    }
}
