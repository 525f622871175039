// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the inflater of an express (SDK-rendered) native ad: it places the SDK's view.
package com.milavia.ad.sdk;

public abstract class ExpressInflater implements FunNativeAdInflater {
    public abstract void inflate();
}
