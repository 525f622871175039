package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

// A popup shown next to its anchor view: gravity 1 puts it below the anchor, otherwise above;
// offset moves it horizontally. Dismissed from outside it tells the listener; dismiss(false) doesn't.
public class TipPopup {
    private final TipContent content;
    private final View anchor;
    private final int offset;
    private final int gravity;
    private final TipPopupBuilder.Listener listener;
    private PopupWindow window;
    private boolean notifyDismiss = true;

    TipPopup(TipContent content, View anchor, int offset, int gravity, TipPopupBuilder.Listener listener) {
        this.content = content;
        this.anchor = anchor;
        this.offset = offset;
        this.gravity = gravity;
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View view = content.createView(activity);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            if (notifyDismiss && listener != null) {
                listener.onDismiss();
            }
        });
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yOffset = gravity == 1 ? 0 : -(anchor.getHeight() + view.getMeasuredHeight());
        window.showAsDropDown(anchor, offset, yOffset);
        if (listener != null) {
            listener.onShown();
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss(boolean notify) {
        if (window == null) {
            return;
        }
        notifyDismiss = notify;
        window.dismiss();
    }

    public void release() {
        dismiss(false);
        window = null;
    }
}
