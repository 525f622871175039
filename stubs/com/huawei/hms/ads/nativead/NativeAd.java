// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a native ad's content (never filled here: no native ad loads).
package com.huawei.hms.ads.nativead;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public int getCreativeType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public void destroy() {
    }
}
