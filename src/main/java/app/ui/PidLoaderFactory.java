/*
 * Builds the SDK's PidLoader for a placement by matching the placement's type string against six
 * known ad formats: feed, reward video, full-screen video, native CPU, splash and express
 * interstitial. Each loader receives the same Pid object.
 */
package app.ui;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class PidLoaderFactory implements PidLoaderCreator {

    @Override
    public PidLoader create(Ssp.Pid pid) {
        // A String switch uses equals, so matching is exact and case-sensitive; a null type throws
        // NullPointerException.
        switch (pid.type) {
            case "baiduFeed":
                return new FeedPidLoader(pid);
            case "baiduRewardVideo":
                return new RewardVideoPidLoader(pid);
            case "baiduFullScreenVideo":
                return new FullScreenVideoPidLoader(pid);
            case "baiduNativeCpu":
                return new NativeCpuPidLoader(pid);
            case "baiduSplash":
                return new SplashPidLoader(pid);
            case "baiduExpressInterstitial":
                return new ExpressInterstitialPidLoader(pid);
            // An unknown type is logged and yields null, so callers must handle a null loader.
            default:
                LogPrinter.e("Not supported pid.type:%s", pid.type);
                return null;
        }

    }

}
