/*
 * Base screen that either shows a content fragment supplied by a subclass or runs an interstitial
 * ad, and then finishes itself. onCreate picks a shared delay, lays out the window, binds views
 * and may request a native ad. Back presses, onScreenShown and the close broadcast each route to
 * either loadAd (when opened from an ad) or showCleanFragment. All of these go through
 * DialogHandler messages, so calling the "Now" variants repeatedly leaves only one queued run. The
 * adShown flag, set on both paths, keeps back presses and onScreenShown from starting a flow
 * twice. Ad callbacks hide the root view and post a delayed finish through the same handler, and
 * onDestroy clears every pending message.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;
import com.xyz.dom.widget.RippleTextView;

import java.lang.ref.WeakReference;

/**
 * 广告确认页面基类，处理广告展示和确认对话框逻辑
 */
public abstract class AdConfirmActivity extends BaseAdActivity {

    private static final String AD_ACTION = StringDecoder.a("");
    private static final String EXTRA_KEY2 = StringDecoder.a("");
    private static final String TAG6 = AdConfirmActivity.class.getSimpleName();

    /**
     * Created together with the activity, so its queue belongs to the thread that constructs the
     * activity. Every delayed step (finish, result fragment, hiding the dialog, loading the ad)
     * passes through it, which is why onDestroy can cancel them all with one call.
     */
    private final DialogHandler handler2 = new DialogHandler(this);

    public ConstraintLayout rootView;
    public ImageView closeIcon;
    public ConstraintLayout contentView;
    public ConstraintLayout dialogView;
    public ImageView dialogIcon;
    public TextView titleView;
    public TextView contentText;
    public RippleTextView confirmButton;
    public ImageView dialogCloseIcon;
    /**
     * Set to true by showCleanFragment and loadAd. Once it is true, back presses and onScreenShown
     * no longer start either flow.
     */
    public boolean adShown = false;

    private CloseReceiver closeReceiver;

    /**
     * Message codes handled by DialogHandler. They are distinct, so removing one kind leaves the
     * other kinds queued.
     */
    private static final int MSG_FINISH = 454;
    private static final int MSG_SHOW_FRAGMENT = 455;
    private static final int MSG_HIDE_DIALOG = 456;
    private static final int MSG_LOAD_AD = 457;

    /**
     * Passed with SIZE_LIMIT (50 * 1024 = 51200) to MemoryUtils.randomSizeText in getConfigKey.
     */
    private static final long DELAY_MS = 50L;
    private static final long SIZE_LIMIT = 50 * 1024L;
    /**
     * Static, so the value picked by the latest onCreate is shared by every instance. It is 500
     * for the fast ad id, 0 for other cases where ads are enabled, and 2000 otherwise.
     */
    public static int sDelayMillis = 2000;

    /**
     * Label passed to showInterstitial and reported by AdCallback.onShow. onAttachedToWindow sets
     * it to the ad unit id, and loadAd sets it to that id plus a suffix.
     */
    private String adTitle;

    // ==================== 抽象方法 ====================

    /**
     * 获取广告单元ID
     */
    public abstract String getAdUnitId();

    /**
     * 获取副标题文本
     */
    public abstract String getSubtitle();

    /**
     * 创建主内容Fragment
     */
    public abstract Fragment createFragment();

    /**
     * 获取备用广告ID
     */
    public abstract String getFallbackAdId();

    /**
     * 获取Fragment标题
     */
    public abstract String getFragmentTitle();

    // ==================== 生命周期方法 ====================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nested ternary. With ads enabled and permission granted, it gives 500 when subSource
        // equals the config's fastAdId and 0 otherwise; if either check fails, it gives 2000.
        // Example: ads enabled, permission granted and a subSource different from fastAdId gives
        // 0.
        sDelayMillis = isAdEnabled() && hasAdPermission()
                ? AdSdk.getInstance(getApplication()).getAdConfig().fastAdId.equals(subSource) ? 500 : 0
                : 2000;
        hideSystemUi();
        setContentView(R.layout.activity_scenecn_clean_confirm_dialog);
        // bindViews must run before showAdIfNeeded, because it assigns adContainer, which the
        // native ad request fills.
        bindViews();
        initExtras();
        showAdIfNeeded();
        EventTracker.reportWithOne(source);

    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the screen directly; it only starts the ad
        // flow or the result flow. This happens only while nothing has been shown yet and the
        // content area is visible or was not found in the layout.
        if (!adShown && (contentView == null || contentView.getVisibility() == View.VISIBLE)) {
            if (fromAd) {
                requestAdNow();
            } else {
                showFragmentNow();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without ad permission, adTitle becomes the unit id. Strategy 1 shows a container ad with
        // the alternate id; any other strategy value shows a splash ad with the fallback id.
        if (!hasAdPermission()) {
            adTitle = getAdUnitId();
            if (AppConfig.instance().getAdStrategy() == 1) {
                showContainerAd(getAlternateAdId());
            } else {
                showSplashAd(getFallbackAdId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued message, so a pending finish, fragment swap or ad load cannot run
        // against a destroyed activity.
        handler2.removeCallbacksAndMessages(null);
        if (confirmButton != null) {
            confirmButton.stopAnimation();
        }
    }

    @Override
    public void onScreenShown() {
        if (!adShown) {
            // The second argument is the inverse of fromAd.
            showAdDelayed(subSource, !fromAd);
        }
    }

    /**
     * Nulling the field makes a second call do nothing instead of calling unregisterReceiver
     * again.
     */
    public void unregisterCloseReceiver() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    /**
     * Handler 用于处理延迟操作
     */
    public static class DialogHandler extends Handler {
        /**
         * Weak reference, so queued delayed messages do not keep a finished activity reachable.
         * Messages that arrive after the activity has been collected are ignored.
         */
        private final WeakReference<AdConfirmActivity> activityRef;

        public DialogHandler(AdConfirmActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdConfirmActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FINISH:
                    activity.finish();
                    break;
                case MSG_SHOW_FRAGMENT:
                    activity.showCleanFragment();
                    break;
                case MSG_HIDE_DIALOG:
                    // Posted 500 ms after the result fragment is committed; hides both the content
                    // area and the dialog.
                    activity.contentView.setVisibility(View.GONE);
                    activity.dialogView.setVisibility(View.GONE);
                    break;
                case MSG_LOAD_AD:
                    activity.loadAd();
                    break;

            }
        }
    }

    // ==================== 视图初始化 ====================

    /**
     * 绑定视图控件
     */
    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        closeIcon = findViewById(R.id.iv_close);
        contentView = findViewById(R.id.cl_content);
        adContainer = findViewById(R.id.fl_ad_container);
        dialogView = findViewById(R.id.cl_dialog);
        dialogIcon = findViewById(R.id.iv_dialog_icon);
        titleView = findViewById(R.id.tv_dialog_title);
        contentText = findViewById(R.id.tv_dialog_content);
        confirmButton = findViewById(R.id.tv_dialog_confirm);
        dialogCloseIcon = findViewById(R.id.iv_dialog_close);

        // If permission is missing or ads are disabled, the main fragment is shown at once.
        // Otherwise the content and the dialog start hidden and wait for the ad flow or the result
        // flow.
        if (!hasAdPermission() || !isAdEnabled()) {
            showFragment();
        } else {
            contentView.setVisibility(View.GONE);
            dialogView.setVisibility(View.GONE);
        }
    }

    private void initExtras() {
    }

    /**
     * 让内容延伸到系统栏下方的沉浸式布局
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiFlags);
    }

    // ==================== Fragment 管理 ====================

    /**
     * 显示主内容Fragment
     */
    public void showFragment() {
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, createFragment())
                .commitAllowingStateLoss();
    }

    /**
     * 显示结果Fragment，稍后隐藏对话框
     */
    public void showCleanFragment() {
        // Set first, so back presses and onScreenShown stop retriggering while the result is
        // shown.
        adShown = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        OpenResultFragment resultFragment = OpenResultFragment.newInstance(
                subSource,
                getAdId(),
                getFragmentTitle(),
                getSubtitle(),
                source
        );
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, resultFragment)
                .commitAllowingStateLoss();
        handler2.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, 500);
    }

    // ==================== 广告逻辑 ====================

    /**
     * 根据配置显示广告
     */
    private void showAdIfNeeded() {
        AdSdk sdk = AdSdk.getInstance(getApplication());
        AdSdk.AdProvider provider = sdk.getAdProvider();
        // A screen opened from an ad never requests the native ad.
        if (fromAd) {
            return;
        }
        // A source with no config entry only reports the missing pair; no ad is requested.
        AppConfig.ConfigItem configItem = AppConfig.configMap.get(source);
        if (configItem != null) {
            int value = configItem.mode;
            // && binds tighter than ||, so this reads value == 1 || (value == 2 && feature one
            // off). Example: mode 2 with feature one enabled shows nothing, while mode 1 always
            // requests the native ad.
            if (value == 1
                    || value == 2
                    && !sdk.isFeatureOneEnabled()) {
                provider.showNativeAd(
                        this,
                        getAdId(),
                        adContainer,
                        true,
                        new AdLogListener(getAdId()),
                        null,
                        getAdUnitId()
                );
            }
        } else {
            EventTracker.reportPairC(source, getClass().getSimpleName());
        }


    }

    /**
     * 立即请求广告
     */
    public void requestAdNow() {
        // Any pending delayed load is removed first, so the load runs once, now, and not again
        // later.
        if (handler2.hasMessages(MSG_LOAD_AD)) {
            handler2.removeMessages(MSG_LOAD_AD);
        }
        handler2.sendEmptyMessage(MSG_LOAD_AD);
    }

    /**
     * 延迟请求广告
     */
    public void requestAdDelayed(long delayMillis) {
        // Does not cancel earlier delayed loads, so two calls queue two loads.
        handler2.sendEmptyMessageDelayed(MSG_LOAD_AD, delayMillis);
    }

    /**
     * 立即显示Fragment
     */
    public void showFragmentNow() {
        // Removes a pending delayed fragment swap, so the result fragment is built once, now.
        if (handler2.hasMessages(MSG_SHOW_FRAGMENT)) {
            handler2.removeMessages(MSG_SHOW_FRAGMENT);
        }
        handler2.sendEmptyMessage(MSG_SHOW_FRAGMENT);
    }

    /**
     * 延迟显示Fragment
     */
    public void showFragmentDelayed(long delayMillis) {
        // Does not cancel earlier delayed swaps, so repeated calls each queue one.
        handler2.sendEmptyMessageDelayed(MSG_SHOW_FRAGMENT, delayMillis);
    }

    /**
     * 展示插屏广告，未就绪时直接关闭页面
     */
    public void loadAd() {
        // Set before the readiness check, so even an ad that is not ready counts as shown, and the
        // screen finishes instead of retrying.
        adShown = true;
        AdSdk sdk = AdSdk.getInstance(getApplication());
        adTitle = getAdUnitId() + StringDecoder.a("");
        // Only a ready interstitial for subSource is shown, and AdCallback then handles close,
        // error and show. Otherwise finish is posted to the handler rather than called directly.
        if (sdk.getAdProvider().isAdReady(subSource)) {
            sdk.getAdProvider().showInterstitial(
                    this,
                    subSource,
                    null,
                    false,
                    adTitle,
                    new AdCallback(this),
                    source
            );
        } else {
            handler2.sendEmptyMessage(MSG_FINISH);
        }
    }

    /**
     * 获取广告ID
     */
    public String getAdId() {
        // Reads the native ad id from the SDK config on each call; both the native ad and the
        // result fragment use it.
        return AdSdk.getInstance(getApplication()).getAdConfig().nativeAdId;
    }

    public String getAlternateAdId() {
        // Looks up the SDK with the activity as context, unlike getAdId, which passes the
        // application.
        return AdSdk.getInstance(this).getAdConfig().alternateAdId;
    }

    public String getConfigKey() {
        // Returns MemoryUtils.randomSizeText(51200, 50), built from the two constants.
        return MemoryUtils.randomSizeText(SIZE_LIMIT, DELAY_MS);
    }

    @Override
    public void loadContent() {
    }

    /**
     * Non-static inner class. Besides the weak reference it holds the enclosing activity
     * implicitly, and the branch below calls requestAdNow and showFragmentNow on that enclosing
     * instance.
     */
    public class CloseReceiver extends BroadcastReceiver {

        private WeakReference<AdConfirmActivity> activityRef;

        public CloseReceiver(AdConfirmActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Acts only when the action matches, the activity is still reachable and the extra
            // matches. It then branches on fromAd the same way onBackPressed does, but without
            // checking adShown.
            if (StringDecoder.a("").equals(action)) {
                AdConfirmActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                String extra = intent.getStringExtra(StringDecoder.a(""));
                if (StringDecoder.a("").equals(extra)) {
                    if (activity.fromAd) {
                        requestAdNow();
                    } else {
                        showFragmentNow();
                    }
                }

            }
        }
    }

    /**
     * 广告回调实现
     */
    public static class AdCallback implements AdSdk.AdListener2 {

        /**
         * Weak reference, so an SDK that holds this callback does not keep the activity reachable.
         */
        private final WeakReference<AdConfirmActivity> activityRef;

        public AdCallback(AdConfirmActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked() {
            AdSdk.AdListener2.super.onAdClicked();
        }

        @Override
        public void onAdLoaded() {
            AdSdk.AdListener2.super.onAdLoaded();
        }

        @Override
        public void onAdClose() {
            AdConfirmActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The root view is hidden at once, and the activity finishes 100 ms later through the
            // handler. onError ends the same way.
            activity.rootView.setVisibility(View.GONE);
            getHandler(activity).sendEmptyMessageDelayed(MSG_FINISH, 100);
        }

        @Override
        public void onError(String s) {
            AdConfirmActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The error event is reported for only one source, but the hide-and-finish steps run
            // for every error.
            if (StringDecoder.a("").equals(activity.source)) {
                EventTracker.reportPairX(
                        StringDecoder.a(""),
                        activity.subSource,
                        StringDecoder.a(""),
                        1
                );
            }
            activity.rootView.setVisibility(View.GONE);
            getHandler(activity).sendEmptyMessageDelayed(MSG_FINISH, 100);
        }

        @Override
        public void onShow() {
            AdConfirmActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String configKey = activity.source;
            if (configKey != null) {
                // String switch on hashCode: each case is only a prefilter, and the equals check
                // decides, so a colliding source does nothing. Each matching source loads one
                // AppConfig setting and shows it at once; the third case pauses and then resumes
                // the feed ad and reports an event.
                switch (configKey.hashCode()) {
                    case -781942378:
                        if (configKey.equals(StringDecoder.a(""))) {
                            AppConfig.instance().loadSplashConfig();
                            AppConfig.instance().showSplashNow();
                        }
                        break;
                    case 909268114:
                        if (configKey.equals(StringDecoder.a(""))) {
                            AppConfig.instance().loadBannerConfig();
                            AppConfig.instance().showBannerNow();
                        }
                        break;
                    case 1693990529:
                        if (configKey.equals(StringDecoder.a(""))) {
                            AppConfig.instance().pauseFeedAd();
                            AppConfig.instance().resumeFeedAd();
                            EventTracker.reportTripleB(
                                    StringDecoder.a(""),
                                    activity.subSource,
                                    StringDecoder.a("")
                            );
                        }
                        break;
                    case -1543197397:
                        if (configKey.equals(StringDecoder.a(""))) {
                            AppConfig.instance().prepareFeedAd();
                            AppConfig.instance().showFeedNow();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Runs on every show, including when the source is null, and reports adTitle as loadAd
            // set it.
            EventTracker.reportWithFlag(getAdTitle(activity), activity.fromNotification, activity.subSource);
        }

    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter(StringDecoder.a(""));
        closeReceiver = new CloseReceiver(this);
        registerReceiver(closeReceiver, filter);
    }

    /**
     * Logging-only listener for the native ad requested in showAdIfNeeded. It records show, error
     * (with the SDK message) and close, each tagged with the ad id.
     */
    public static class AdLogListener implements AdSdk.AdListener2 {

        private String adId;

        public AdLogListener(String adId) {
            this.adId = adId;
        }

        @Override
        public void onShow() {
            Logger6.log(StringDecoder.a(""), StringDecoder.a("") + adId);
        }

        @Override
        public void onError(String s) {
            Logger6.log(StringDecoder.a(""), StringDecoder.a("") + adId + StringDecoder.a("") + s);
        }

        @Override
        public void onAdLoaded() {
            AdSdk.AdListener2.super.onAdLoaded();
        }

        @Override
        public void onAdClose() {
            Logger6.log(StringDecoder.a(""), StringDecoder.a("") + adId);
        }

        @Override
        public void onAdClicked() {
            AdSdk.AdListener2.super.onAdClicked();
        }
    }


    /**
     * Static accessors that give the static AdCallback the activity's handler and adTitle.
     */
    public static DialogHandler getHandler(AdConfirmActivity activity) {
        return activity.handler2;
    }

    public static String getAdTitle(AdConfirmActivity activity) {
        return activity.adTitle;
    }
}
