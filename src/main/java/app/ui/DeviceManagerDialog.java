package app.ui;

import android.app.Activity;

import com.app.booster.R;

// Offers to activate device admin before the first automatic boost
public class DeviceManagerDialog {

    public interface ConfirmListener {
        void onClick();
    }

    public interface CancelListener {
        void onCancel();
    }

    private final Activity activity;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    protected DeviceManagerDialog(Activity activity) {
        this.activity = activity;
    }

    public static DeviceManagerDialog with(Activity activity) {
        return new DeviceManagerDialog(activity);
    }

    public DeviceManagerDialog setOnConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public DeviceManagerDialog setOnCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void show() {
        DialogFactory.create(createBuilder(R.string.device_manager_message)).show();
    }

    // The title, buttons and their listeners both device admin dialogs share, with the given message
    protected DialogBuilder createBuilder(int messageId) {
        DialogBuilder builder = new DialogBuilder();
        builder.setActivity(activity);
        builder.setTitle(activity.getString(R.string.device_manager_title));
        builder.setMessage(activity.getString(messageId));
        builder.setPositiveText(activity.getString(R.string.device_manager_activate));
        builder.setNegativeText(activity.getString(R.string.cancel));
        builder.setPositiveAction(() -> {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        });
        builder.setNegativeAction(() -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        return builder;
    }
}
