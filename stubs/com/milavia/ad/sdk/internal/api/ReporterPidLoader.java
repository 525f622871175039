// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the base of a channel loader: it keeps the loaded ad and passes the channel SDK's
// callbacks on to the app's load and interaction listeners.
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public abstract class ReporterPidLoader<A> implements PidLoader {
    protected final FunAdType mAdType;
    protected final Ssp.Pid mPid;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FunAdSlot mSlot;
    private FunAdLoadListener mLoadListener;
    private FunAdInteractionListener mInteractionListener;
    private String mShowSid;
    private A mAd;

    public ReporterPidLoader(FunAdType adType, Ssp.Pid pid) {
        this.mAdType = adType;
        this.mPid = pid;
    }

    public abstract void loadInternal(Context context, FunAdSlot adSlot);

    public abstract boolean showInternal(Activity activity, ViewGroup container, String params, A ad);

    public abstract void destroyInternal(A ad);

    public AdRipper createAdRipper(Ssp.Pid pid) {
        return null;
    }

    public FunNativeAd2 getNativeAdInternal2(Context context, String sid, A ad) {
        return null;
    }

    @Override
    public void load(Context context, FunAdSlot slot, FunAdLoadListener listener) {
        mLoadListener = listener;
        loadInternal(context, slot);
    }

    @Override
    public boolean isLoaded() {
        return mAd != null;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        A ad = mAd;
        if (ad == null) {
            if (listener != null) {
                listener.onAdError(sid);
            }
            return false;
        }
        mShowSid = sid;
        mInteractionListener = listener;
        return showInternal(activity, container, sid, ad);
    }

    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        A ad = mAd;
        return ad == null ? null : getNativeAdInternal2(context, sid, ad);
    }

    @Override
    public void destroy() {
        A ad = mAd;
        mAd = null;
        destroyInternal(ad);
    }

    private String sid() {
        return mSlot != null ? mSlot.getSid() : mShowSid;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    protected void onLoadStart(FunAdSlot slot) {
        mSlot = slot;
        LogPrinter.d("load start: %s %s", mPid.type, mPid.pid);
    }

    protected void onAdLoaded(A ad) {
        mAd = ad;
        final FunAdLoadListener listener = mLoadListener;
        if (listener != null) {
            onMain(() -> listener.onAdLoaded(sid()));
        }
    }

    protected void onError(String message) {
        onError(0, message);
    }

    protected void onError(int code, String message) {
        LogPrinter.d("load error: %s %d %s", mPid.pid, code, message);
        final FunAdLoadListener listener = mLoadListener;
        if (listener != null) {
            onMain(() -> listener.onError(sid()));
        }
    }

    protected void onShowStart(A ad) {
        LogPrinter.d("show start: %s", mPid.pid);
    }

    protected void onAdShow(A ad, boolean repeated) {
        if (!repeated && mInteractionListener != null) {
            mInteractionListener.onAdShow(mShowSid, mPid.type, mPid.pid);
        }
    }

    protected void onAdShow(A ad, boolean repeated, String tid) {
        onAdShow(ad, repeated);
    }

    protected void onAdClicked(A ad, boolean repeated) {
        if (!repeated && mInteractionListener != null) {
            mInteractionListener.onAdClicked(mShowSid, mPid.type, mPid.pid);
        }
    }

    protected void onAdClose(A ad) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClose(mShowSid);
        }
    }

    protected void onAdError(A ad, String message) {
        onAdError(ad, 0, message);
    }

    protected void onAdError(A ad, int code, String message) {
        LogPrinter.d("show error: %s %d %s", mPid.pid, code, message);
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(mShowSid);
        }
    }

    protected void onRewardedVideo(A ad) {
        if (mInteractionListener != null) {
            mInteractionListener.onRewardedVideo(mShowSid, mPid.type, mPid.pid);
        }
    }

    protected void onRewardedVideo(A ad, String tid) {
        onRewardedVideo(ad);
    }

    /** A transaction id for a rewarded ad, made from the placement and the request time. */
    protected String getTid(String requestTime) {
        return mPid.pid + "_" + requestTime;
    }

    /** The data a rewarded ad hands to the reward verification. */
    protected String buildExtra(Context context, String tid, String requestTime) {
        return "tid=" + tid + "&t=" + requestTime + "&pkg=" + context.getPackageName();
    }
}
