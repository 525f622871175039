package app.ui;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/** Baidu interstitial placement; a stand-in answering "no ad" (see {@link BaiduPidLoader}). */
public class FullScreenVideoPidLoader extends BaiduPidLoader {

    public FullScreenVideoPidLoader(Ssp.Pid pid) {
        super(FunAdType.AdType.INTERSTITIAL, pid);
    }
}
