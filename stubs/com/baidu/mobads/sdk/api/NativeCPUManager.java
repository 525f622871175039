// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk), which no registry serves: the content-feed manager; every page load answers "no content" through the listener's
// onAdError, on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    public static final int ERROR_CODE_NO_AD = 3040;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> ads);

        void onAdError(String message, int errCode);

        void onExitLp();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onDisLikeAdClick(int cause, String message);

        void onLpCustomEventCallBack(HashMap<String, Object> customData, DataPostBackListener listener);
    }

    public interface DataPostBackListener {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CPUAdListener listener;
    private int pageSize;
    private int timeoutMillis;
    private CPUAdRequest request;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        if (listener != null) {
            mainHandler.post(() -> listener.onAdError("no content", ERROR_CODE_NO_AD));
        }
    }
}
