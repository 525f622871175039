/*
 * Loads pages of content ads from a NativeCPUManager for one channel position and passes the
 * results to a LoadCallback. refresh requests page 1 and loadMore requests the next page, both
 * through requestAd. The SDK answers asynchronously through CpuAdListenerImpl. The last update
 * time per position is kept in PrefsStore through markUpdateTime and getLastUpdateTime.
 */
package app.ui;

import android.content.Context;

import com.app.booster.utils.SignatureChecker;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CpuAdLoader {
    private final static String TAG = "";

    public static String DEFAULT_PREFIX = StringDecoder.decode("");

    private NativeCPUManager cpuManager;
    private LoadCallback callback;
    private boolean refreshing = true;
    private int pageIndex = 0;

    private int position;

    /**
     * The manager is built once per loader with the id from SignatureChecker and asks for 20 items
     * per page.
     */
    public CpuAdLoader(Context context, int position, LoadCallback callback) {
        this.position = position;

        String id = SignatureChecker.getInstance().getBaiduId();
        Logger2.log(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + position);
        this.cpuManager = new NativeCPUManager(context, id, new CpuAdListenerImpl());
        AppActivity.canLpShowWhenLocked(true);
        cpuManager.setPageSize(20);
        this.callback = callback;
    }

    /**
     * Forwards only load success and load errors. The error message and code are dropped, and the
     * other SDK callbacks do nothing.
     */
    public class CpuAdListenerImpl
            implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> ads) {
            if (CpuAdLoader.this.callback != null)
                CpuAdLoader.this.callback.onAdsLoaded(ads);
        }

        @Override
        public void onAdError(String message, int errCode) {
            if (CpuAdLoader.this.callback != null)
                CpuAdLoader.this.callback.onLoadFailed();
        }

        @Override
        public void onExitLp() {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onDisLikeAdClick(int cause, String message) {
        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> customData, NativeCPUManager.DataPostBackListener listener) {
        }
    }

    /**
     * Rebuilds and applies the request options and timeout on every call, then loads the page
     * chosen below.
     */
    private void requestAd() {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        this.cpuManager.setRequestParameter(builder.build());
        this.cpuManager.setRequestTimeoutMillis(10000);
        // After refresh pageIndex is 1, so two loadMore calls then request pages 2 and 3.
        this.pageIndex = (refreshing ? 1 : pageIndex+1);
        this.cpuManager.loadAd(pageIndex, position, false);
    }

    public long getLastUpdateTime() {
        return PrefsStore.getIndexedLong(position);
    }

    public int getPageIndex() { return pageIndex; }

    public boolean isRefreshing() { return refreshing; }

    /**
     * Stepping back one page makes the next loadMore ask for the same page again, e.g. from 4 to
     * 3, so the next request is page 4.
     */
    public void decrementPage() { pageIndex--; }

    public void markUpdateTime() { PrefsStore.setIndexedLong(position, System.currentTimeMillis()); }

    public void loadMore() {
        this.refreshing = false;
        requestAd();
    }

    public void refresh() {
        this.refreshing = true;
        requestAd();
    }

    public interface LoadCallback {
        void onLoadStart();
        void onAdsLoaded(List<IBasicCPUData> data);
        void onLoadFailed();
    }

    /**
     * Holds the callback weakly, so once it has been collected every call is silently dropped.
     */
    public static class WeakCallback implements LoadCallback {
        public final WeakReference<LoadCallback> ref;
        public WeakCallback(LoadCallback callback) {
            this.ref = new WeakReference<>(callback);
        }
        @Override
        public void onLoadStart() {
            LoadCallback callback = ref.get();
            if (callback != null) callback.onLoadStart();
        }
        @Override
        public void onAdsLoaded(List<IBasicCPUData> data) {
            LoadCallback callback = ref.get();
            if (callback != null) callback.onAdsLoaded(data);
        }
        @Override
        public void onLoadFailed() {
            LoadCallback callback = ref.get();
            if (callback != null) callback.onLoadFailed();
        }
    }
}
