package app.ui;

import android.app.Activity;

import com.app.booster.R;

// Asks again when the user came back from the device admin page without activating it
public class DeviceManagerRetryDialog extends DeviceManagerDialog {

    public interface CloseListener {
        void onClose();
    }

    private CloseListener closeListener;

    private DeviceManagerRetryDialog(Activity activity) {
        super(activity);
    }

    public static DeviceManagerRetryDialog with(Activity activity) {
        return new DeviceManagerRetryDialog(activity);
    }

    @Override
    public DeviceManagerRetryDialog setOnConfirmListener(ConfirmListener listener) {
        super.setOnConfirmListener(listener);
        return this;
    }

    @Override
    public DeviceManagerRetryDialog setOnCancelListener(CancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    public DeviceManagerRetryDialog setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    @Override
    public void show() {
        DialogBuilder builder = createBuilder(R.string.device_manager_retry_message);
        builder.setCancelListener(dialog -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        DialogFactory.create(builder).show();
    }
}
