// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: a factory that has no ad to give; each load fails through the caller's listener on the main thread.
package com.milavia.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class NoAdFactory implements FunAdFactory {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadAd(Context context, FunAdSlot slot, final FunAdLoadListener listener) {
        final String sid = slot == null ? null : slot.getSid();
        if (listener != null) {
            mainHandler.post(() -> listener.onError(sid));
        }
    }

    @Override
    public boolean isAdReady(String sid) {
        return false;
    }

    @Override
    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        return null;
    }

    @Override
    public FunNativeAd getNativeAd(Context context, String sid) {
        return null;
    }
}
