package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * Stand-in for the Baidu channel loaders of {@link PidLoaderFactory}: the Baidu ad SDK is not served, so every
 * load answers "no ad" through the load listener's error callback.
 */
public abstract class BaiduPidLoader extends ReporterPidLoader<Object> {

    protected BaiduPidLoader(FunAdType.AdType adType, Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, adType), pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        onError("no ad");
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String params, Object ad) {
        return false;
    }

    @Override
    public void destroyInternal(Object ad) {
    }
}
