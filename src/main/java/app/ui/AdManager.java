package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.fl.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;

/**
 * Loads and shows the app's own slots ({@link AdSlot}); a load that gets no ad ends in the listener's onAdError.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final String PLACEMENT = "main";

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady(AdSlot slot) {
        return AdInitializer2.isAllowed() && FunAdSdk.getAdFactory().isAdReady(slot.getSlotId());
    }

    public void load(AdSlot slot, AdLoadListener listener) {
        Context context = AdInitializer2.getContext();
        if (context == null || !AdInitializer2.isAllowed()) {
            if (listener != null) {
                listener.onAdError(FLAdLoader.REASON_NOT_READY);
            }
            return;
        }
        FLAdLoader loader = new FLAdLoader.Builder(context)
                .setSlotId(slot.getSlotId())
                .setPlacement(PLACEMENT)
                .build();
        loader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdLoaded(boolean reused) {
                if (listener != null) {
                    listener.onAdLoaded(slot);
                }
            }

            @Override
            public void onLoadError(AdError error) {
                if (listener != null) {
                    listener.onAdError(error.getMessage());
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdShown(slot);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        loader.load();
    }

    /** Shows the slot's loaded ad into the container. */
    public void show(AdSlot slot, ViewGroup container) {
        Context context = container.getContext();
        if (context instanceof Activity) {
            AdManager2.getInstance().showAd((Activity) context, slot.getSlotId(), container, false, PLACEMENT, null);
        }
    }

    /** Asks for the slot's full-screen ad: the intent that shows it when one is loaded, else the reason there is none. */
    public void performAction(AdSlot slot, AdActionListener listener) {
        if (isReady(slot)) {
            Intent intent = new Intent().setClassName(AdInitializer2.getContext(), "com.xyz.dom.activity.YDCOrderAIActivity");
            listener.onIntent(intent);
        } else {
            listener.onResult(FLAdLoader.REASON_NOT_READY);
        }
    }
}
