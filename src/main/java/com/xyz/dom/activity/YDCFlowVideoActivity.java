package com.xyz.dom.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

import app.ui.AdSdk;
import app.ui.BaseActivity3;
import app.ui.DeviceUtil;
import app.ui.EventTracker;
import app.ui.StringCipher;
import app.ui.StringDecoder;

/**
 * The clean flow's full-screen (video) ad: shows the ad whose id the clean flow or its result page passes; when the
 * ad is closed or fails, opens the flow's result page (YDCFlowResultActivity, marked as coming from the video) unless
 * the caller said not to, and closes.
 */
public class YDCFlowVideoActivity extends BaseActivity3 {

    private boolean openResult;
    private boolean done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }
        setContentView(R.layout.activity_flow_open);
        Intent intent = getIntent();
        openResult = intent.getBooleanExtra(StringDecoder.decode(""), true);
        String adId = intent.getStringExtra(StringDecoder.decode(""));
        EventTracker.reportTriple(source, "flow_video", "show");
        if (TextUtils.isEmpty(adId)) {
            onAdDone();
            return;
        }
        loadBanner((FrameLayout) findViewById(R.id.ad_container), new VideoAdListener(this), adId);
    }

    @Override
    public void onBackPressed() {
        onAdDone();
    }

    private void onAdDone() {
        if (done) {
            return;
        }
        done = true;
        if (openResult) {
            Intent next = new Intent(this, YDCFlowResultActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                next.putExtras(extras);
            }
            next.putExtra(StringCipher.decode(""), true);
            AdSdk.getInstance(this).getAdProvider().startAdActivity(this, YDCFlowResultActivity.class, next);
        }
        finish();
    }

    public static class VideoAdListener implements AdSdk.AdListener2 {
        private final WeakReference<YDCFlowVideoActivity> activityRef;

        public VideoAdListener(YDCFlowVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked() {
            AdSdk.AdListener2.super.onAdClicked();
            YDCFlowVideoActivity activity = activityRef.get();
            if (activity != null) {
                EventTracker.reportTriple(activity.source, "flow_video", "click");
            }
        }

        @Override
        public void onAdClose() {
            YDCFlowVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAdDone();
            }
        }

        @Override
        public void onError(String message) {
            YDCFlowVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAdDone();
            }
        }
    }
}
