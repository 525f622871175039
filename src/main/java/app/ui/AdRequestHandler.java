/*
 * Loads native ads for one request through the ad SDK and reports the outcome on the main thread.
 * start() checks a throttle that every handler in the process shares, closes it, then starts a
 * backup-id load and a primary-id load. Only the primary load's listeners post MSG_AD_LOADED or
 * MSG_AD_FAILED back to this handler. handleMessage then notifies the AdLoadListener or the
 * LoadCallback, and on some failures reopens the throttle. The backup load's outcome is only
 * logged, reported or forwarded to AdCallbacks.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class AdRequestHandler extends Handler {

    /**
     * The codes only need to differ from each other; handleMessage switches on them and ignores
     * any other what value.
     */
    private static final int MSG_AD_LOADED = 689;
    private static final int MSG_AD_FAILED = 690;
    
    /**
     * The listener is told about success and the callback about failure; either may be null, and
     * handleMessage checks both before use.
     */
    private final AdRequest request;
    private final AdLoadListener listener;
    private final LoadCallback callback;

    public interface LoadCallback {
        void onLoaded(AdRequest request);
    }

    public AdRequestHandler(AdRequest request, AdLoadListener listener, LoadCallback callback) {
        // Binding to the main looper means sendEmptyMessage calls made from SDK callbacks on any
        // thread are handled on the UI thread.
        super(Looper.getMainLooper());
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Both fields are static, so one pause blocks every AdRequestHandler instance. allowed false
     * means paused, and lastFailureTime holds when the pause began.
     */
    private static final AtomicBoolean allowed = new AtomicBoolean(true);
    private static final AtomicLong lastFailureTime = new AtomicLong(0);

    // After pauseRequests(), new requests are refused for one minute unless resumed earlier.
    public static boolean canRequest() {
        // Example: paused at t=1000 ms. At t=30000 the gap is 29000 < 60000, so the result is
        // allowed, which is false unless resumed. At t=62000 the gap is 61000, so the result is
        // true whatever allowed holds. The initial time of 0 makes the first call return true.
        if (System.currentTimeMillis() - lastFailureTime.get() < 60000L) {
            return allowed.get();
        }
        return true;
    }

    /**
     * start() calls this on every accepted request, so each request closes the gate until a
     * failure reopens it or a minute passes.
     */
    public static void pauseRequests() {
        allowed.set(false);
        lastFailureTime.set(System.currentTimeMillis());
    }

    /**
     * Only the flag is cleared and the timestamp is kept; inside the window canRequest then
     * returns this true flag.
     */
    public static void resumeRequests() {
        allowed.set(true);
    }

    public void start(boolean withoutContainer) {
        // The extras are stamped before the throttle check, so even refused requests get the ad id
        // written.
        Bundle extras = request.getExtras();
        if (extras != null) {
            extras.putString(StringDecoder.decode(""), request.getAdId());
        }

        // A refused request only logs and reports two events; neither the listener nor the
        // callback is ever called for it.
        if (!canRequest()) {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), request.getScene());
            EventTracker.reportWithSlot(StringDecoder.decode(""), request.getScene());
            return;
        }

        // The gate closes before any load starts, so start() calls from other handlers in the next
        // minute are refused.
        pauseRequests();
        Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode("") + request.getAdId() + StringDecoder.decode(""));
        // The event carries the primary id, or the backup id when the primary one is empty.
        EventTracker.reportPairI(request.getScene(), TextUtils.isEmpty(request.getAdId()) ? request.backupAdId : request.getAdId());
        // The backup load starts first. Only the primary load in loadWithLayout drives the
        // messages that handleMessage acts on.
        loadAd();
        loadWithLayout(withoutContainer);
    }

    private void loadAd() {
        // TextUtils.isEmpty treats null as empty, so a missing backup id skips the load and only
        // logs.
        if (!TextUtils.isEmpty(request.backupAdId)) {
            boolean isBiddingMode = request.bidding;
            
            AdSdk.AdProvider provider = AdSdk.getInstance(request.context).getAdProvider();
            // Bidding mode uses loadNative with a suffixed scene, and otherwise showNativeAd. Both
            // get a new FrameLayout that is not attached anywhere.
            if (isBiddingMode) {
                provider.loadNative(request.context, new FrameLayout(request.context), request.scene + StringDecoder.decode(""), request.backupAdId, new AdListenerImpl());
            } else {
                provider.showNativeAd(request.context, request.backupAdId, new FrameLayout(request.context), true, new AdListenerImpl(), null, request.scene);
            }
        } else {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode("") + request.backupAdId + StringDecoder.decode(""));
        }
    }

    private void loadWithLayout(boolean withoutContainer) {
        // With no primary id nothing is posted. Neither the listener nor the callback runs, so the
        // gate stays closed until the minute ends.
        if (!TextUtils.isEmpty(request.getAdId())) {
            AdSdk.AdProvider provider = AdSdk.getInstance(request.context).getAdProvider();
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode("") + request.adId + StringDecoder.decode(""));
            
            FrameLayout frameLayout;
            AdSdk.AdListener2 listener;
            String extraTags;
            
            // Without a container, a null layout and a ShowListener are passed; otherwise a new
            // FrameLayout and a FallbackListener. Both listeners post the same two messages.
            if (withoutContainer) {
                Logger6.log(OrderLauncher.TAG, StringDecoder.decode("") + request.scene + StringDecoder.decode("") + request.adId + StringDecoder.decode(""));
                Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode("") + request.adId + StringDecoder.decode(""));
                frameLayout = null;
                listener = new ShowListener();
                extraTags = "";
            } else {
                frameLayout = new FrameLayout(request.context);
                Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode("") + request.adId + StringDecoder.decode(""));
                listener = new FallbackListener();
                extraTags = "";
            }
            provider.showNativeAd(request.context, request.adId, frameLayout, true, listener, null, request.scene + StringDecoder.decode(extraTags));
        } else {
            // Scene-based failure events are reported for every scene except the two compared
            // here.
            if (!StringDecoder.decode("").equals(request.getScene()) && !StringDecoder.decode("").equals(request.getScene())) {
                EventTracker.reportPairD(StringDecoder.decode(""), request.scene);
                EventTracker.reportWithSlot(StringDecoder.decode(""), request.scene);
            }
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.getScene() + StringDecoder.decode("") + request.adId + StringDecoder.decode(""));
        }
    }

    /**
     * Used for container loads: success posts MSG_AD_LOADED and an error posts MSG_AD_FAILED.
     * Close events are ignored.
     */
    public class FallbackListener implements AdSdk.AdListener2 {
        private FallbackListener() {}

        @Override
        public void onShow() {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.toString() + StringDecoder.decode(""));
        }

        @Override
        public void onAdClose() {}

        @Override
        public void onAdLoaded() {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.toString() + StringDecoder.decode(""));
            // This may run on an SDK thread; the message queues onto the main looper and is
            // handled there.
            AdRequestHandler.this.sendEmptyMessage(MSG_AD_LOADED);
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.onAdClicked(this);
        }

        @Override
        public void onError(String error) {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.toString() + StringDecoder.decode("") + error);
            AdRequestHandler.this.sendEmptyMessage(MSG_AD_FAILED);
        }
    }

    /**
     * Listens to the backup load only. Show, close and click go to AdCallbacks. Load is only
     * logged, and an error reports events but posts no message.
     */
    class AdListenerImpl implements AdSdk.AdListener2 {
        @Override
        public void onShow() {
            AdCallbacks.onShow(this);
        }

        @Override
        public void onAdClose() {
            AdCallbacks.onAdClose(this);
        }

        @Override
        public void onAdLoaded() {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.getScene() + StringDecoder.decode("") + AdRequestHandler.this.request.backupAdId + StringDecoder.decode(""));
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.onAdClicked(this);
        }

        @Override
        public void onError(String error) {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.getScene() + StringDecoder.decode("") + AdRequestHandler.this.request.backupAdId + StringDecoder.decode("") + error);
            EventTracker.reportPairD(StringDecoder.decode(""), AdRequestHandler.this.request.scene);
            EventTracker.reportWithSlot(StringDecoder.decode(""), AdRequestHandler.this.request.scene);
        }
    }

    /**
     * Behaves like FallbackListener but is used for loads with no container.
     */
    public class ShowListener implements AdSdk.AdListener2 {
        private ShowListener() {}

        @Override
        public void onShow() {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.toString() + StringDecoder.decode(""));
        }

        @Override
        public void onAdClose() {}

        @Override
        public void onAdLoaded() {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.toString() + StringDecoder.decode(""));
            AdRequestHandler.this.sendEmptyMessage(MSG_AD_LOADED);
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.onAdClicked(this);
        }

        @Override
        public void onError(String error) {
            Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + AdRequestHandler.this.request.toString() + StringDecoder.decode("") + error);
            AdRequestHandler.this.sendEmptyMessage(MSG_AD_FAILED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AD_LOADED:
                // With no listener, a successful load is dropped with no log and no event.
                if (listener != null) {
                    // The loaded event is skipped for four scenes; the listener is still notified
                    // for them.
                    if (!StringDecoder.decode("").equals(request.scene) && 
                        !StringDecoder.decode("").equals(request.scene) &&
                        !StringDecoder.decode("").equals(request.scene) &&
                        !StringDecoder.decode("").equals(request.scene)) {
                        EventTracker.reportPairG(request.scene, request.adId);
                    }
                    Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.toString() + StringDecoder.decode(""));
                    listener.onAdLoaded(request);
                }
                break;

            case MSG_AD_FAILED:
                // The gate reopens only when the scene is not the excluded one and isRetryable
                // returns false; otherwise it stays paused until the minute ends.
                if (!StringDecoder.decode("").equals(request.getScene()) && !OrderLauncher.isRetryable(request.getScene())) {
                    Logger.logVerbose(OrderLauncher.TAG, StringDecoder.decode("") + request.toString() + StringDecoder.decode(""));
                    resumeRequests();
                }
                // The callback runs for every failure message, whether or not the gate was
                // reopened.
                if (callback != null) {
                    callback.onLoaded(request);
                } else {
                    Logger6.log(OrderLauncher.TAG, StringDecoder.decode(""));
                }
                break;
        }
    }

    /**
     * Static accessor for the handler's request; a null handler throws NullPointerException.
     */
    public static AdRequest getRequest(AdRequestHandler adRequestHandler) {
        return adRequestHandler.request;
    }
}
