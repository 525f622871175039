/*
 * A low-battery dialog built on AdFragment. When its view is created it reads the battery level,
 * styles the icon, button and tip for the level band, shows a native or banner ad, and starts a
 * three-second countdown on the button. The dialog is closed through onAdFinished, which is
 * reached from the accelerate button, the close icon or the end of the countdown. The timer is
 * cancelled there and in onDestroyView.
 */
package app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xyz.dom.R;

import org.jetbrains.annotations.NotNull;

public class LowBatteryDialogFragment extends AdFragment implements View.OnClickListener {
    private final static long COUNTDOWN_MILLIS = 3000L;
    private final static long TICK_INTERVAL_MILLIS = 1000L;
    public ImageView batteryIcon;
    public ConstraintLayout scanningTrashLayout;
    public TextView tipText;
    public TextView accelerateButton;
    private FrameLayout adContainer;
    private TextView batteryLevelText;
    /**
     * The timer runs for 3000 ms with 1000 ms ticks. It is created once per fragment instance, and
     * each onViewCreated calls start on it.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL_MILLIS) {
        private String tickText;

        @Override
        public void onTick(long timeLeftMill) {
            // This shows whole seconds rounded up: 2,400 ms left gives 2400/1000 + 1 = 3, and 900
            // ms gives 1.
            tickText = getString(R.string.now_save_battery, timeLeftMill / 1000 + 1);
            accelerateButton.setText(tickText);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, it reports its own event and then closes the dialog through
            // the same onAdFinished path as a tap.
            EventTracker.reportSimpleD(adPlacement + StringDecoder.decode(""));
            Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement);
            onAdFinished();
        }
    };

    public static LowBatteryDialogFragment newInstance() {
        return new LowBatteryDialogFragment();
    }

    @Override
    public void onClick(View v) {
        // Only the reported event differs between the accelerate button and the close icon; both
        // then log and call onAdFinished.
        if (v.getId() == R.id.tv_accelerate) {
            EventTracker.reportSimpleD(adPlacement + StringDecoder.decode(""));
        } else if (v.getId() == R.id.iv_close) {
            EventTracker.reportSimpleD(adPlacement + StringDecoder.decode(""));
        }
        Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement);
        onAdFinished();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adPlacement is set here, before onViewCreated uses it for the container tag, the ad
        // calls and the event names.
        adPlacement = StringDecoder.decode("");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_low_battery, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onTick from writing to accelerateButton once the view has been
        // torn down.
        countDownTimer.cancel();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int batteryLevel = DeviceUtil.getBatteryLevel(getContext());
        scanningTrashLayout = view.findViewById(R.id.scanning_trash_layout);
        batteryIcon = view.findViewById(R.id.iv_low_battery);
        tipText = view.findViewById(R.id.tv_low_battery_tip);
        accelerateButton = view.findViewById(R.id.tv_accelerate);
        accelerateButton.setOnClickListener(this);
        adContainer = view.findViewById(R.id.ad_container);
        batteryLevelText = view.findViewById(R.id.tv_battery_level);
        View closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        adContainer.setTag(adPlacement);
        int powerSaveMode = AppConfig.getInstance().getPowerSaveMode();
        // A powerSaveMode of 1 selects a banner ad, and any other value selects a native ad. Both
        // are placed in adContainer under the placement tag.
        if (powerSaveMode != 1) {
            showNativeAd(AdSdk.getInstance(requireActivity()).getAdConfig().nativeAdUnit, adContainer, adPlacement);
        } else {
            showBannerAd(AdSdk.getInstance(requireActivity()).getAdConfig().bannerAdUnit, adContainer, adPlacement);
        }
        countDownTimer.start();
        batteryLevelText.setText(getString(R.string.low_battery_level, batteryLevel));
        // Levels of exactly 20 or 30, or above 30, leave the default look
        if (batteryLevel < 30 && batteryLevel > 20) {
            // A level of 25 lands here, because 25 < 30 and 25 > 20. AppConfig records the thirty
            // state before the views are restyled.
            AppConfig.getInstance().markLowBatteryThirty();
            batteryIcon.setImageResource(R.drawable.icon_normal_battery_thirty);
            accelerateButton.setBackgroundResource(R.drawable.bg_tv_low_battery_thirty);
            tipText.setText(R.string.low_battery_normal_thirty_str);
        } else if (batteryLevel < 20 && batteryLevel > 10) {
            AppConfig.getInstance().markLowBatteryTwenty();
            accelerateButton.setBackgroundResource(R.drawable.bg_tv_low_battery_twenty);
            batteryIcon.setImageResource(R.drawable.icon_battery_twenty);
            tipText.setText(R.string.low_battery_normal_twenty_str);
        } else if (batteryLevel <= 10) {
            AppConfig.getInstance().markLowBatteryTen();
            accelerateButton.setBackgroundResource(R.drawable.bg_tv_low_battery_ten);
            batteryIcon.setImageResource(R.drawable.icon_battery_ten);
            tipText.setText(R.string.low_battery_normal_ten_str);
        }
    }

    @Override
    public void onAdFinished() {
        // The timer is cancelled before the superclass handles finishing, so no later tick or
        // onFinish runs for a closed dialog.
        countDownTimer.cancel();
        super.onAdFinished();
    }
}
