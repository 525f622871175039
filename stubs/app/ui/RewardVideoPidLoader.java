package app.ui;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/** Baidu reward placement; a stand-in answering "no ad" (see {@link BaiduPidLoader}). */
public class RewardVideoPidLoader extends BaiduPidLoader {

    public RewardVideoPidLoader(Ssp.Pid pid) {
        super(FunAdType.AdType.REWARD, pid);
    }
}
