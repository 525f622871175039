// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the custom inflater of the Huawei channel: it builds a Huawei NativeView.
package com.milavia.ad.sdk.channel.model.hw;

import com.huawei.hms.ads.nativead.NativeView;
import com.milavia.ad.sdk.CustomInflater;

public abstract class HwCustomInflater extends CustomInflater {
    @Override
    public abstract NativeView inflate();
}
