package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.app.booster.app.BoostApplication;
import com.fl.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the feature screens' ads by slot id and shows a loaded one into a container; a load that gets no ad ends
 * in the caller's {@link AdCallback#onAdError(String)}.
 */
public class AdManager2 {

    public static long lastClickTime;

    private static final AdManager2 INSTANCE = new AdManager2();
    private static final Map<String, FLAdLoader> LOADERS = new HashMap<>();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public static boolean isAdEnabled() {
        return BoostApplication.isAdEnabled();
    }

    public static boolean isAdReady2(String slotId) {
        return slotId != null && FunAdSdk.getAdFactory().isAdReady(slotId);
    }

    public static synchronized void destroyAd2(String slotId) {
        FLAdLoader loader = LOADERS.remove(slotId);
        if (loader != null) {
            FLAdLoader.releaseCallback(loader);
        }
    }

    public static synchronized void reset() {
        for (FLAdLoader loader : LOADERS.values()) {
            FLAdLoader.releaseCallback(loader);
        }
        LOADERS.clear();
    }

    private static synchronized FLAdLoader loaderFor(Context context, String slotId, String placement) {
        FLAdLoader loader = new FLAdLoader.Builder(context)
                .setSlotId(slotId == null ? "" : slotId)
                .setPlacement(placement == null ? "" : placement)
                .build();
        LOADERS.put(slotId, loader);
        return loader;
    }

    /** Loads the slot; once loaded it is shown into the container, if one is given. */
    public void loadAdWithFlag(Context context, String slotId, ViewGroup container, boolean notify, String placement, AdCallback callback) {
        final FLAdLoader loader = loaderFor(context, slotId, placement);
        loader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdLoaded(boolean reused) {
                if (callback != null) {
                    callback.onAdLoaded();
                }
                if (container != null && context instanceof Activity) {
                    FLAdLoader.showNativeAdOf(loader, (Activity) context, container, null, this);
                }
            }

            @Override
            public void onLoadError(AdError error) {
                if (callback != null) {
                    callback.onAdError(error.getMessage());
                }
            }

            @Override
            public void onShowError(AdError error) {
                if (callback != null) {
                    callback.onAdError(error.getMessage());
                }
            }

            @Override
            public void onAdShown() {
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                lastClickTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        loader.load();
    }

    public void loadAdSimple(Context context, String slotId, ViewGroup container, String placement, boolean preload) {
        loadAdWithFlag(context, slotId, container, false, placement, null);
    }

    public void loadAd(Activity activity, String slotId, ViewGroup container, String placement, boolean preload) {
        loadAdWithFlag(activity, slotId, container, false, placement, null);
    }

    public void loadAdWithCallback(Activity activity, ViewGroup container, String slotId, String placement, AdCallback callback) {
        loadAdWithFlag(activity, slotId, container, true, placement, callback);
    }

    public void loadAdInActivity(Activity activity, ViewGroup container, String slotId, String placement, AdCallback callback) {
        loadAdWithFlag(activity, slotId, container, true, placement, callback);
    }

    /** Shows the slot's ad if one is loaded; otherwise the callback hears that there is none. */
    public void showAd(Activity activity, String slotId, ViewGroup container, boolean notify, String placement, AdCallback callback) {
        if (isAdReady2(slotId)) {
            loadAdWithFlag(activity, slotId, container, notify, placement, callback);
        } else if (callback != null) {
            callback.onAdError(FLAdLoader.REASON_NOT_READY);
        }
    }

    public void showAd(Activity activity, ViewGroup container, String slotId, String placement) {
        showAd(activity, slotId, container, false, placement, null);
    }

    public void loadAd3(Activity activity, ViewGroup container, String slotId, String placement) {
        showAd(activity, slotId, container, false, placement, null);
    }
}
