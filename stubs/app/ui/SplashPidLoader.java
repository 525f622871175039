package app.ui;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/** Baidu splash placement; a stand-in answering "no ad" (see {@link BaiduPidLoader}). */
public class SplashPidLoader extends BaiduPidLoader {

    public SplashPidLoader(Ssp.Pid pid) {
        super(FunAdType.AdType.SPLASH, pid);
    }
}
