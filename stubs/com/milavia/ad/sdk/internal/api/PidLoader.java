// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: a loader of one channel placement.
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;

public interface PidLoader {
    void load(Context context, FunAdSlot slot, FunAdLoadListener listener);

    boolean isLoaded();

    boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener);

    void destroy();
}
