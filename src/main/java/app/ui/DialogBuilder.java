package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

// What a two-button dialog shows and does; DialogFactory builds it.
public class DialogBuilder {

    // What a button does
    public interface Action {
        void run() throws Exception;
    }

    Context context;
    CharSequence title;
    CharSequence message;
    CharSequence positiveText;
    CharSequence negativeText;
    Action positiveAction;
    Action negativeAction;
    DialogInterface.OnCancelListener cancelListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveText(CharSequence text) {
        this.positiveText = text;
    }

    public void setPositiveAction(Action action) {
        this.positiveAction = action;
    }

    public void setNegativeText(CharSequence text) {
        this.negativeText = text;
    }

    public void setNegativeAction(Action action) {
        this.negativeAction = action;
    }

    // Confirm / cancel: the positive and negative buttons under other names
    public void setConfirmText(CharSequence text) {
        this.positiveText = text;
    }

    public void setConfirmAction(Action action) {
        this.positiveAction = action;
    }

    public void setCancelText(CharSequence text) {
        this.negativeText = text;
    }

    public void setCancelAction(Action action) {
        this.negativeAction = action;
    }

    // Continue / stop: the positive and negative buttons of an exit dialog
    public void setContinueText(CharSequence text) {
        this.positiveText = text;
    }

    public void setContinueAction(Action action) {
        this.positiveAction = action;
    }

    public void setStopText(CharSequence text) {
        this.negativeText = text;
    }

    public void setStopAction(Action action) {
        this.negativeAction = action;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }
}
