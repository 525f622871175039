package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.dom.R;

public class WifiDetectDialog extends AdFragment {

    private static final long DETECT_DURATION_MS = 3000;
    private static final long TICK_INTERVAL_MS = 1000;
    private TextView detectButton;
    private TextView wifiNameText;
    private WifiInfo connectionInfo;
    private final CountDownTimer countDownTimer = new CountDownTimer(DETECT_DURATION_MS, TICK_INTERVAL_MS) {
        public String label;

        @Override
        public void onTick(long millisUntilFinished) {
            label = getString(R.string.wifi_acceleration, (millisUntilFinished / 1000) + 1);
            detectButton.setText(label);
        }

        @Override
        public void onFinish() {
            EventTracker.reportSimpleD(adPlacement + StringDecoder.decode(""));
            Logger.logInfo(tag, StringDecoder.decode("") + adPlacement);
            onAdFinished();
        }
    };
    private ImageView closeButton;
    private FrameLayout adContainer;
    private final String unknownSsid = StringDecoder.decode("");
    private final String tag = getClass().getSimpleName();

    public static WifiDetectDialog newInstance() {
        return new WifiDetectDialog();
    }

    private void bindViews(View container) {
        AppConfig.getInstance().preload();
        closeButton = container.findViewById(R.id.iv_dialog_close);
        wifiNameText = container.findViewById(R.id.wifi_name);
        detectButton = container.findViewById(R.id.tv_wifi_detect);
        adContainer = container.findViewById(R.id.ad_container);

        closeButton.setOnClickListener(view -> {
            onCloseClick(view);
        });

        detectButton.setOnClickListener(view -> {
            onDetectClick(view);
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!AdSdk.getInstance(requireActivity()).isFeatureThreeEnabled()) {
                Activity activity = requireActivity();
                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
                        null,
                        BitmapFactory.decodeResource(getResources(), android.R.drawable.sym_def_app_icon)
                );
                activity.setTaskDescription(taskDescription);
            }
        }
        updateWifiName();
        countDownTimer.start();
    }

    private void updateWifiName() {
        WifiManager wifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(StringDecoder.decode(""));
        connectionInfo = wifiManager.getConnectionInfo();
        String ssid = connectionInfo.getSSID();
        if (ssid != null && ssid.length() > 2) {
            if (ssid.startsWith(StringDecoder.decode("")) && ssid.endsWith(StringDecoder.decode(""))) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            wifiNameText.setText(ssid);
            if (ssid.equals(unknownSsid)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getApplicationContext().getSystemService(StringDecoder.decode(""));
                    ssid = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getExtraInfo();
                }
                if (TextUtils.isEmpty(ssid) || unknownSsid.equals(ssid)) {
                    wifiNameText.setText(getString(R.string.wifi_connect));
                    return;
                }
                if (ssid.startsWith(StringDecoder.decode("")) && ssid.endsWith(StringDecoder.decode(""))) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                wifiNameText.setText(ssid);
            }
        }
    }

    private void onCloseClick(View view) {
        Logger.logInfo(tag, StringDecoder.decode("") + adPlacement);
        onAdFinished();
    }

    private void onDetectClick(View view) {
        Logger.logInfo(tag, StringDecoder.decode("") + adPlacement);
        onAdFinished();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int adMode = AppConfig.getInstance().getAdMode();
        if (adMode == 1) {
            String bannerAdUnitId = AdSdk.getInstance(requireActivity()).getAdConfig().bannerAdId;
            showBannerAd(bannerAdUnitId, adContainer, adPlacement);
            return;
        }
        String nativeAdUnitId = AdSdk.getInstance(requireActivity()).getAdConfig().nativeAdId;
        showNativeAd(nativeAdUnitId, adContainer, adPlacement);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adPlacement = StringDecoder.decode("");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
    }

    @Override
    public void onAdFinished() {
        countDownTimer.cancel();
        super.onAdFinished();
    }
}
