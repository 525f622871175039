package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseActivity3 extends BaseFragmentActivity {

    public final String tag = OrderLauncher.TAG
            + StringDecoder.decode("")
            + BaseActivity3.class.getSimpleName()
            + StringDecoder.decode("")
            + getClass().getSimpleName();

    public String source;

    private long lastShownTime = 0L;
    public BroadcastReceiver receiver;

    public static class SystemDialogReceiver extends BroadcastReceiver {

        public WeakReference<BaseActivity3> activityRef;

        public SystemDialogReceiver(BaseActivity3 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity3 activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (ReceiverIntentChecker.isTypedIntent(intent)) {
                if (BaseActivity3.isEligible(activity)) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - BaseActivity3.getLastShownTime(activity) > 2000) {
                        activity.logExit();
                        BaseActivity3.setLastShownTime(activity, System.currentTimeMillis());
                    }
                }
                activity.finish();
            }
        }
    }

    private boolean shouldShowInterstitial() {
        int percent = AppConfig.getInstance().getShowChancePercent();
        double rand = Math.random() * 100;
        // Check ad config and show counts
        return AppConfig.getInstance().isShowEnabled()
                && (rand <= percent)
                && (AppConfig.getInstance().getShownCount() < AppConfig.getInstance().getMaxShowCount());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        source = intent.getStringExtra(StringDecoder.decode(""));
        if (source == null) {
            source = StringDecoder.decode("");
        }
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source + StringDecoder.decode("")
                + getClass().getSimpleName());
        registerHomeReceiver();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source  + StringDecoder.decode("")
                + getClass().getSimpleName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source + StringDecoder.decode("")
                + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source + StringDecoder.decode("")
                + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source + StringDecoder.decode("")
                + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source + StringDecoder.decode("")
                + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logVerbose(tag, StringDecoder.decode("")
                + source + StringDecoder.decode("")
                + getClass().getSimpleName());
    }

    public static boolean isEligible(BaseActivity3 activity) {
        return activity.shouldShowInterstitial();
    }

    public static long getLastShownTime(BaseActivity3 activity) {
        return activity.lastShownTime;
    }

    public static long setLastShownTime(BaseActivity3 activity, long time) {
        activity.lastShownTime = time;
        return time;
    }

    public void logExit() {
        Logger.logVerbose(tag, StringDecoder.decode("") + source + StringDecoder.decode("") + getClass().getSimpleName());
    }

    private void registerHomeReceiver() {
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
            receiver = new SystemDialogReceiver(this);
            registerReceiver(receiver, intentFilter);
        }
    }

    public void loadFrame(String pid, AdSdk.AdListener2 adListener) {
        if (!TextUtils.isEmpty(pid)) {
            AdSdk adContainer = AdSdk.getInstance(getApplicationContext());
            AdSdk.AdProvider adProvider = adContainer.getAdProvider();
            boolean isDefaultAd = TextUtils.equals(pid, adContainer.getAdConfig().defaultAdId);
            FrameLayout container = isDefaultAd ? new FrameLayout(this) : null;
            adProvider.showNativeAd(getApplicationContext(),
                    pid, container, true, adListener,
                    null, source + StringDecoder.decode("") + (isDefaultAd ? StringDecoder.decode("") : StringDecoder.decode("")));
        }
    }

    public void loadBanner(ViewGroup container, AdSdk.AdListener2 adListener, String pid) {
        if (!TextUtils.isEmpty(pid)) {
            AdSdk adContainer = AdSdk.getInstance(this);
            AdSdk.AdProvider adProvider = adContainer.getAdProvider();
            boolean isDefaultAd = TextUtils.equals(pid, adContainer.getAdConfig().defaultAdId);
            adProvider.showInterstitial(this, pid, isDefaultAd ? container : null, false,
                    source + StringDecoder.decode("") + (isDefaultAd ? StringDecoder.decode("") : StringDecoder.decode("")),
                    adListener, source);
        }
    }

    public void showNative(String pid, ViewGroup viewGroup, String additionalParam, AdSdk.RewardListener rewardListener) {
        AdSdk adContainer = AdSdk.getInstance(this);
        AdSdk.AdProvider adProvider = adContainer.getAdProvider();
        if (adProvider != null && viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
            adProvider.showBanner(this, viewGroup, pid, additionalParam, null, rewardListener);
        }
    }

}
