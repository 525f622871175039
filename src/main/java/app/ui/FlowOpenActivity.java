/*
 * Shows a banner ad on a dedicated screen. onCreate reports an event with the inherited source,
 * reads the ad unit id from EXTRA_DATA, and hands ad_container plus a FlowAdListener to
 * loadBanner. The listener reports clicks. On an error or when the ad closes, it logs under a tag
 * built from OrderLauncher.TAG and the class name, then finishes the screen.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class FlowOpenActivity extends BaseActivity3 {

    public static final String EXTRA_DATA = StringDecoder.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on API level 26, and before the layout is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }

        setContentView(R.layout.activity_flow_open);
        EventTracker.reportTriple(source, StringDecoder.decode(""), StringDecoder.decode(""));
        String adUnitId = getIntent().getStringExtra(EXTRA_DATA);
        loadBanner((FrameLayout) findViewById(R.id.ad_container), new FlowAdListener(this), adUnitId);
    }

    public static class FlowAdListener implements AdSdk.AdListener2 {
        /**
         * Held weakly so an outstanding ad callback cannot keep the activity from being collected;
         * every callback that uses it returns early once it is gone.
         */
        private WeakReference<FlowOpenActivity> activityRef;

        public FlowAdListener(FlowOpenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onShow() {

        }

        @Override
        public void onAdClicked() {
            FlowOpenActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            EventTracker.reportTriple(activity.source, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public void onError(String msg) {
            FlowOpenActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Logger.logInfo(OrderLauncher.TAG + activity.getClass().getSimpleName(), StringDecoder.decode("") + activity.source + StringDecoder.decode("") + msg);
            activity.finish();
        }

        @Override
        public void onAdClose() {
            FlowOpenActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Logger.logInfo(OrderLauncher.TAG + activity.getClass().getSimpleName(), StringDecoder.decode("") + activity.source);
            activity.finish();
        }
    }
}
