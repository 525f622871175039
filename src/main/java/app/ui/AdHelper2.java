package app.ui;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.app.booster.app.BoostApplication;
import com.app.booster.app.EptActivity;

public class AdHelper2 {

    // ===================================
    //                 变量
    // ==================================
    public static final String EMPTY = "";

    // ================================
    //                 设置广告
    // ===============================
    public static void showBanner(final ViewGroup container, final AdController.AdListener2 listener) {
        if (container == null) return;

        if (AdManager.getInstance().isReady(AdSlot.MAIN)) {
            AdManager.getInstance().show(AdSlot.MAIN, container);
        } else {
            AdManager.getInstance().load(AdSlot.MAIN, new AdLoadListener() {
                @Override
                public void onAdLoaded(AdSlot adSlot) {
                    if (listener != null) listener.onAdLoaded();
                    DelayedTasks.post(() -> {
                        AdManager.getInstance().show(AdSlot.MAIN, container);
                    });
                }

                @Override
                public void onAdShown(AdSlot adSlot) {
                    if (listener != null) listener.onAdShown();
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) listener.onAdClicked();
                }

                @Override
                public void onAdError(String i) {
                    if (listener != null) listener.onAdFailed();
                }
            });
        }
    }

    /**
     * 初始化广告
     *
     * @param context 上下文
     */
    public static void initAds(Application context) {
        AdInitializer2.init(context);
        AdInitializer2.setPolicy(new AdPolicy() {
            @Override
            public boolean isAllowed() {
                return !BoostApplication.refreshBoostState();
            }
        });
    }

    public static void showInterstitial(final AdSdk.ResultCallback resultCallback) {
        AdManager.getInstance().performAction(AdSlot.MAIN, new AdActionListener() {
            @Override
            public void onResult(String action) {
                if (resultCallback != null) {
                    resultCallback.onResult(action);
                }
            }

            @Override
            public void onIntent(Intent intent) {
                // 启动广告
                Intent startIntent = new Intent(BoostApplication.getInstance(), EptActivity.class);
                startIntent.putExtra(StringDecoder.decode(""), intent);
                Notifier.getInstance().startActivity(BoostApplication.getInstance(), EptActivity.class, startIntent);
                if (resultCallback != null) {
                    resultCallback.onDone();
                }
            }
        });
    }
}
