// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the inflater of a self-rendered (custom) native ad: it builds the ad's view.
package com.milavia.ad.sdk;

import android.view.View;

public abstract class CustomInflater implements FunNativeAdInflater {
    public abstract View inflate();
}
