package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xyz.dom.R;
import com.xyz.dom.activity.YDCFlowInsertActivity;
import com.xyz.dom.activity.YDCFlowVideoActivity;

import java.lang.ref.WeakReference;

/**
 * Result page shown after a flow action. Shows an ad and, on leaving,
 * launches the insert or video activity.
 */
public class FlowResultActivity extends BaseActivity3 {

    private TextView tipText;
    private FrameLayout adLayout;
    private boolean fromVideo = false;
    private boolean adShown = false;
    private String sourceType;
    private String placement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            DeviceUtil.hideActivitySafely(this);
        }
        setContentView(R.layout.activity_flow_result);
        initData();
        EventTracker.reportTriple(source, StringCipher.decode(""), StringCipher.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(tag, StringCipher.decode(""));
        Intent intent = new Intent();
        intent.setAction(StringCipher.decode(""));
        sendBroadcast(intent);
    }

    @Override
    public void logExit() {
        super.logExit();
        openNextAndFinish();
    }

    @Override
    public void onBackPressed() {
        openNextAndFinish();
    }

    private void initData() {
        tipText = (TextView) findViewById(R.id.tip_text);
        adLayout = (FrameLayout) findViewById(R.id.ad_layout);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });
        AppConfig.ConfigItem itemConfig = AppConfig.configs.get(source);
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            }
        }, (long) (itemConfig.delaySeconds * 1000.0F));

        Intent intent = getIntent();
        fromVideo = intent.getBooleanExtra(StringCipher.decode(""), false);
        sourceType = intent.getStringExtra(StringCipher.decode(""));

        int index;
        switch (source.hashCode()) {
            case -1621269193:
                index = source.equals(StringCipher.decode("")) ? 13 : -1;
                break;
            case -1543197397:
                index = source.equals(StringCipher.decode("")) ? 8 : -1;
                break;
            case -1414900152:
                index = source.equals(StringCipher.decode("")) ? 4 : -1;
                break;
            case -1232899056:
                index = source.equals(StringCipher.decode("")) ? 10 : -1;
                break;
            case -781942378:
                index = source.equals(StringCipher.decode("")) ? 9 : -1;
                break;
            case -439292040:
                index = source.equals(StringCipher.decode("")) ? 5 : -1;
                break;
            case 2064:
                index = source.equals(StringCipher.decode("")) ? 0 : -1;
                break;
            case 2065:
                index = source.equals(StringCipher.decode("")) ? 2 : -1;
                break;
            case 2095:
                index = source.equals(StringCipher.decode("")) ? 1 : -1;
                break;
            case 2096:
                index = source.equals(StringCipher.decode("")) ? 3 : -1;
                break;
            case 26280945:
                index = source.equals(StringCipher.decode("")) ? 6 : -1;
                break;
            case 552887330:
                index = source.equals(StringCipher.decode("")) ? 12 : -1;
                break;
            case 909268114:
                index = source.equals(StringCipher.decode("")) ? 7 : -1;
                break;
            case 999912025:
                index = source.equals(StringCipher.decode("")) ? 11 : -1;
                break;
            default:
                index = -1;
                break;
        }

        String tipFormat;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                tipFormat = getString(R.string.five_clean_auto_clean_finish, random(5, 100, StringCipher.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 4:
                tipFormat = getString(R.string.five_clean_wifi_finish, random(5, 30, StringCipher.decode("")));
                getString(R.string.five_trash_net_title);
                break;
            case 5:
            case 6:
                tipFormat = getString(R.string.five_clean_install_finish, random(1, 20, StringCipher.decode("")));
                getString(R.string.five_trash_boost_title);
                break;
            case 7:
                tipFormat = getString(R.string.five_clean_uninstall_finish, random(1, 20, StringCipher.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 8:
                tipFormat = getString(R.string.five_clean_lock_clean_finish, random(5, 100, StringCipher.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 9:
                tipFormat = getString(R.string.five_clean_mem_clean_finish, random(5, 30, StringCipher.decode("")));
                getString(R.string.five_trash_boost_title);
                break;
            case 10:
                tipFormat = getString(R.string.five_clean_storage_clean_finish, random(1, 10, StringCipher.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 11:
                tipFormat = getString(R.string.five_clean_battery_finish, random(5, 20, StringCipher.decode("")));
                getString(R.string.five_trash_battery_title);
                break;
            case 12:
                tipFormat = getString(R.string.five_clean_battery_finish, random(5, 20, StringCipher.decode("")));
                getString(R.string.five_trash_battery_title);
                break;
            case 13:
                String rechargeSource = intent.getStringExtra(StringCipher.decode(""));
                if (StringCipher.decode("").equals(rechargeSource)) {
                    tipFormat = getString(R.string.five_clean_recharging_finish);
                    getString(R.string.five_trash_recharging_title);
                } else if (StringCipher.decode("").equals(rechargeSource)) {
                    tipFormat = getString(R.string.five_clean_recharge_done_finish);
                    getString(R.string.five_trash_recharge_down_title);
                } else {
                    tipFormat = "";
                }
                break;
            default:
                tipFormat = "";
                break;
        }
        tipText.setText(tipFormat);

        AdConfig5 adConfig = AdSdk.getInstance(this).getAdConfig();

        placement = AppConfig.selectPlacement(AppConfig.getInstance().getPlacementList(), "");
        loadFrame(placement, new InsertAdListener(this, source, fromVideo, placement));

        adLayout.setTag(StringCipher.decode(""));
        showNative(
                adConfig.nativeSlot,
                adLayout,
                source + StringCipher.decode(""),
                new ResultAdListener(this)
        );
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void openNextAndFinish() {
        Logger.logInfo(tag, StringCipher.decode("") + fromVideo + StringCipher.decode("") + adShown);
        if (fromVideo) {
            Intent intent = new Intent(this, YDCFlowVideoActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(StringCipher.decode(""), false);
            intent.putExtra(StringCipher.decode(""), sourceType);
            intent.putExtra(StringCipher.decode(""), placement);
            AdSdk.getInstance(this).getAdProvider().startAdActivity(this, YDCFlowVideoActivity.class, intent);
        } else if (!TextUtils.isEmpty(placement) && AdSdk.getInstance(this).getAdProvider().isAdReady(placement)) {
            Logger.logInfo(tag, StringCipher.decode("") + adShown);
            adShown = true;
            Intent intent = new Intent(this, YDCFlowInsertActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(StringCipher.decode(""), placement);
            AdSdk.getInstance(this).getAdProvider().startAdActivity(this, YDCFlowInsertActivity.class, intent);
        }
        finish();
    }

    private String random(int min, int max, String format) {
        double r = min + Math.random() * (max - min + 1);
        if (StringCipher.decode("").equals(format)) {
            return String.format(format, (int) r);
        } else if (StringCipher.decode("").equals(format)) {
            return String.format(format, r);
        }
        return String.valueOf((int) r);
    }

    public static class ResultAdListener implements AdSdk.RewardListener {
        private WeakReference<FlowResultActivity> activityRef;

        public ResultAdListener(FlowResultActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onVideoCompleted(boolean success) {
        }

        @Override
        public void onLoadFailed(int code, String message) {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onShowFailed(int code, String message) {
        }

        @Override
        public void onAdClicked() {
            FlowResultActivity activity = activityRef.get();
            if (activity != null) {
                EventTracker.reportTriple(activity.source, StringCipher.decode(""), StringCipher.decode(""));
            }
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onRewarded() {
        }
    }

    /**
     * Opens the insert activity once the ad is loaded, if the result page
     * is already gone and has not shown it.
     */
    public static class InsertAdListener implements AdSdk.AdListener2 {
        private WeakReference<FlowResultActivity> activityRef;
        private String sourceType;
        private String placement;
        private boolean fromVideo;

        public InsertAdListener(FlowResultActivity activity, String source, boolean fromVideo, String placement) {
            activityRef = new WeakReference<>(activity);
            this.fromVideo = fromVideo;
            this.sourceType = source;
            this.placement = placement;
        }

        @Override
        public void onAdLoaded() {
            Logger.logInfo(OrderLauncher.TAG + StringCipher.decode(""), StringCipher.decode("") + fromVideo);
            if (!fromVideo) {
                FlowResultActivity activity = activityRef.get();
                if (activity == null || (activity.isFinishing() || activity.isDestroyed()) && !isAdShown(activity)) {
                    Logger.logInfo(OrderLauncher.TAG + StringCipher.decode(""), StringCipher.decode(""));
                    Context context = AdSdk.getContext();
                    Intent intent = new Intent(context, YDCFlowInsertActivity.class);
                    intent.putExtra(StringCipher.decode(""), sourceType);
                    intent.putExtra(StringCipher.decode(""), placement);
                    AdSdk.getInstance(context).getAdProvider().startAdActivity(context, YDCFlowInsertActivity.class, intent);
                }
            }
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.onAdClicked(this);
        }
    }

    public static boolean isAdShown(FlowResultActivity activity) {
        return activity.adShown;
    }
}
