package app.ui;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/** Baidu native placement; a stand-in answering "no ad" (see {@link BaiduPidLoader}). */
public class NativeCpuPidLoader extends BaiduPidLoader {

    public NativeCpuPidLoader(Ssp.Pid pid) {
        super(FunAdType.AdType.NATIVE, pid);
    }
}
