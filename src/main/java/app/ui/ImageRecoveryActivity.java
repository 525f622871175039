/*
 * A dialog-sized screen showing an image recovery tip with two choices. onCreate sizes the root
 * frame to 90% of the screen width and renders the tip string as HTML. The close choice reports
 * source and finishes. The accelerate choice reports source with a decoded suffix, sets the
 * IMAGE_RECOVERY placement flag in the ad provider, then finishes.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xyz.dom.R;

public class ImageRecoveryActivity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on API 26 exactly, and does so before the layout is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }
        setContentView(R.layout.activity_image_recovery_scene);

        FrameLayout llRoot = findViewById(R.id.ll_root);
        ViewGroup.LayoutParams params = llRoot.getLayoutParams();
        if (params != null) {
            // Width is truncated to an int. For example, a 1080 px wide screen gives 972 px.
            // Height keeps whatever the layout declares.
            params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.9);
            llRoot.setLayoutParams(params);
        }

        TextView tvRecoveryTips = findViewById(R.id.tv_recovery_tips);
        tvRecoveryTips.setText(Html.fromHtml(getString(R.string.image_recovery_tips)));

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.tv_accelerate).setOnClickListener(this::onAccelerateClicked);
    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public void loadContent() {

    }

    /**
     * Returning false declares that this screen allows no ads.
     */
    @Override
    public boolean isAdAllowed() {
        return false;
    }

    private void onCloseClicked(View view) {
        EventTracker.reportSimpleA(source);
        finish();
    }

    /**
     * Event reporting happens before the flag is set and the screen finishes, so the event is sent
     * even if setting the flag fails afterward.
     */
    private void onAccelerateClicked(View view) {
        EventTracker.reportSimpleA(source + StringDecoder.decode("JgcPRAAH"));
        AdSdk.getInstance(getApplication()).getAdProvider().setPlacementFlag(AdPlacement.IMAGE_RECOVERY, true);
        finish();
    }
}
