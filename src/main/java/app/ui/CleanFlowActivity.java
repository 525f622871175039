package app.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;
import com.xyz.dom.activity.YDCFlowResultActivity;
import com.xyz.dom.activity.YDCFlowVideoActivity;

import java.lang.ref.WeakReference;

public class CleanFlowActivity extends BaseActivity3 {
    public static final String AD_LAYOUT_TAG = StringDecoder.decode("");
    public static final String EXTRA_HAS_AD = StringDecoder.decode("");
    public static final String ACTION_CLOSE_FLOW = StringDecoder.decode("");
    private static final int COUNTDOWN_MS = 5000, TICK_INTERVAL_MS = 1000, WARNING_THRESHOLD_MS = 3000;
    private TextView tipText;
    private LottieAnimationView cleanAnimView;
    private FrameLayout adLayout;
    private String adId;
    private boolean finishReady = false, userClosed = false, launched = false;
    private FinishReceiver finishReceiver;
    private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MS, TICK_INTERVAL_MS) {
        public void onTick(long millisUntilFinished) {
            Logger.logInfo(tag, StringDecoder.decode("") + millisUntilFinished + StringDecoder.decode("") + isFinishReady(CleanFlowActivity.this));
            if (millisUntilFinished <= WARNING_THRESHOLD_MS && !isFinishReady(CleanFlowActivity.this))
                setFinishReady(CleanFlowActivity.this, true);
        }

        public void onFinish() {
            Logger.logInfo(tag, StringDecoder.decode("") + isFinishReady(CleanFlowActivity.this));
            requestProceed(CleanFlowActivity.this);
        }
    };

    public static boolean isFinishReady(CleanFlowActivity activity) {
        return activity.finishReady;
    }

    public static boolean setFinishReady(CleanFlowActivity activity, boolean finishReady) {
        return activity.finishReady = finishReady;
    }

    public static void requestProceed(CleanFlowActivity activity) {
        activity.proceedToNext();
    }

    public static CountDownTimer getCountDownTimer(CleanFlowActivity activity) {
        return activity.countDownTimer;
    }

    public static boolean isUserClosed(CleanFlowActivity activity) {
        return activity.userClosed;
    }

    public static LottieAnimationView getAnimView(CleanFlowActivity activity) {
        return activity.cleanAnimView;
    }

    private void initViews() {
        EventTracker.reportTriple(source, StringDecoder.decode(""), StringDecoder.decode(""));
        String unitId = AdSdk.getInstance(this).getAdConfig().adUnitId;
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setTag(AD_LAYOUT_TAG);
        AdSdk.getInstance(this).getAdProvider().loadBanner(this, adLayout, unitId, source + StringDecoder.decode(""), null, new AdCallback(this, unitId));
        tipText = findViewById(R.id.tip_text);
        cleanAnimView = findViewById(R.id.clean_lottie);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        AppConfig.ConfigItem configItem = AppConfig.items.get(source);
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            }
        }, (long) (configItem.timeoutSeconds * 1000));
        String animFile;
        String imagePath;
        int animTextRes = R.string.five_trash_clean_ing;
        if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)) {
            animFile = StringDecoder.decode("");
            imagePath = StringDecoder.decode("");
            animTextRes = R.string.five_trash_boost_ing;
        } else if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)) {
            animFile = StringDecoder.decode("");
            imagePath = StringDecoder.decode("");
            animTextRes = R.string.five_trash_battery_ing;
        } else if (StringDecoder.decode("").equals(source)) {
            animFile = StringDecoder.decode("");
            imagePath = StringDecoder.decode("");
            animTextRes = R.string.five_trash_net_ing;
        } else if (StringDecoder.decode("").equals(source)) {
            animFile = StringDecoder.decode("");
            imagePath = StringDecoder.decode("");
            String chargeStatus = getIntent().getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(chargeStatus))
                animTextRes = R.string.five_trash_recharging_tip;
            else if (StringDecoder.decode("").equals(chargeStatus))
                animTextRes = R.string.five_trash_recharge_protect_tip;
        } else {
            animFile = StringDecoder.decode("");
            imagePath = StringDecoder.decode("");
        }
        tipText.setText(animTextRes);
        cleanAnimView.setImageAssetsFolder(animFile);
        cleanAnimView.setAnimation(imagePath);
        cleanAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getCountDownTimer(CleanFlowActivity.this) != null) {
                    getCountDownTimer(CleanFlowActivity.this).start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        cleanAnimView.playAnimation();
        String placementKey = AppConfig.getConfig().getPlacementKey();
        adId = AppConfig.resolveAdId(placementKey, "");
        loadFrame(adId, new AdEventListener(this, adId));
    }

    private void onCloseClicked(View view) {
        logExit();
    }

    private void proceedToNext() {
        Logger.logInfo(tag, StringDecoder.decode("") + finishReady + StringDecoder.decode("") + userClosed);
        if (finishReady && !launched) {
            launched = true;
            finishReady = false;
            boolean adAvailable = !TextUtils.isEmpty(adId) && AdSdk.getInstance(this).getAdProvider().isAdReady(adId);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (adAvailable) {
                Intent intent = new Intent(this, YDCFlowVideoActivity.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null)
                    intent.putExtras(extras);
                if (userClosed)
                    intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), adId);
                AdSdk.getInstance(this).getAdProvider().launchActivity(this, YDCFlowVideoActivity.class, intent);
                if (userClosed)
                    finish();
            } else {
                if (userClosed) {
                    finish();
                    return;
                }
                Intent intent = new Intent(this, YDCFlowResultActivity.class);
                intent.putExtra(EXTRA_HAS_AD, !TextUtils.isEmpty(adId));
                Bundle extras = getIntent().getExtras();
                if (extras != null)
                    intent.putExtras(extras);
                intent.putExtra(StringDecoder.decode(""), adId);
                AdSdk.getInstance(this).getAdProvider().launchActivity(this, YDCFlowResultActivity.class, intent);
            }
        }
    }

    public void onBackPressed() {
    }

    @Override
    public void logExit() {
        super.logExit();
        if (!launched) {
            userClosed = true;
            finishReady = true;
            proceedToNext();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            DeviceUtil.hideActivitySafely(this);
        }
        setContentView(R.layout.activity_long_flow_clean);
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE_FLOW);
        registerReceiver(finishReceiver, filter);
        initViews();
    }

    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tipText = null;
        cleanAnimView.cancelAnimation();
        cleanAnimView = null;
        adLayout = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        userClosed = launched = finishReady = false;
        initViews();
    }

    public static class FinishReceiver extends BroadcastReceiver {
        private final WeakReference<CleanFlowActivity> activityRef;

        public FinishReceiver(CleanFlowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringDecoder.decode("").equals(intent.getAction())) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    Logger.logInfo(OrderLauncher.TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    activity.finish();
                }
            }
        }
    }

    public static class AdCallback implements AdSdk.RewardListener {
        private final WeakReference<CleanFlowActivity> activityRef;
        private final String adId;

        public AdCallback(CleanFlowActivity activity, String adId) {
            this.activityRef = new WeakReference<>(activity);
            this.adId = adId;
        }

        public void onAdShown() {
        }

        public void onAdClicked() {
            CleanFlowActivity activity = activityRef.get();
            if (activity != null) {
                EventTracker.reportTriple(activity.source, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        public void onAdClose() {
        }

        public void onRewarded() {
        }

        public void onVideoCompleted(boolean skipped) {
        }

        public void onShowFailed(int errorCode, String message) {
        }

        public void onLoadFailed(int errorCode, String message) {
        }
    }

    public static class AdEventListener implements AdSdk.AdListener2 {
        private final WeakReference<CleanFlowActivity> activityRef;
        private final String adId;

        public AdEventListener(CleanFlowActivity activity, String adId) {
            activityRef = new WeakReference<>(activity);
            this.adId = adId;
        }

        @Override
        public void onAdLoaded() {
            Logger.logInfo(OrderLauncher.TAG + StringDecoder.decode(""), StringDecoder.decode("") + adId);
            CleanFlowActivity activity = activityRef.get();
            if (activity == null || isUserClosed(activity)) {
                Logger.logInfo(OrderLauncher.TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                Intent intent = new Intent(AdSdk.getContext(), YDCFlowVideoActivity.class);
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), adId);
                AdSdk.getInstance(AdSdk.getContext()).getAdProvider().launchActivity(AdSdk.getContext(), YDCFlowVideoActivity.class, intent);
                return;
            }
            if (getAnimView(activity).isAnimating() && isFinishReady(activity)) {
                requestProceed(activity);
            }
        }

        @Override
        public void onShow() {
            Logger.logInfo(OrderLauncher.TAG + StringDecoder.decode(""), StringDecoder.decode("") + adId);
        }

        @Override
        public void onError(String errorMessage) {
            Logger.logInfo(OrderLauncher.TAG + StringDecoder.decode(""), StringDecoder.decode("") + errorMessage + StringDecoder.decode("") + adId);
            CleanFlowActivity activity = activityRef.get();
            if (activity != null && !isUserClosed(activity))
                requestProceed(activity);
        }

        @Override
        public void onAdClose() {
            Logger.logInfo(OrderLauncher.TAG + StringDecoder.decode(""), StringDecoder.decode("") + adId);
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.notifyClicked(this);
        }
    }
}
