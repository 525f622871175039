package app.ui;

import android.app.Activity;

import com.app.booster.R;

// Asks again when the user came back from the device admin page without activating it
public class DeviceManagerRetryDialog {

    public interface ConfirmListener {
        void onClick();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CloseListener {
        void onClose();
    }

    private final Activity activity;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private CloseListener closeListener;

    private DeviceManagerRetryDialog(Activity activity) {
        this.activity = activity;
    }

    public static DeviceManagerRetryDialog with(Activity activity) {
        return new DeviceManagerRetryDialog(activity);
    }

    public DeviceManagerRetryDialog setOnConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public DeviceManagerRetryDialog setOnCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DeviceManagerRetryDialog setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    public void show() {
        DialogBuilder builder = new DialogBuilder();
        builder.setActivity(activity);
        builder.setTitle(activity.getString(R.string.device_manager_title));
        builder.setMessage(activity.getString(R.string.device_manager_retry_message));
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
        builder.setCancelListener(dialog -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        DialogFactory.create(builder).show();
    }
}
