/*
 * Hosts either an ad or a result fragment on one screen, choosing between them from launch extras
 * in onCreate. When the decoded boolean extra is set, it asks the ad SDK's provider to show an ad.
 * The listener it passes reports the show event and closes the screen when the ad closes.
 * Otherwise it places an OpenResultFragment in fragment_container. The listener reaches back into
 * the activity only through a weak reference and the static accessors below.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class AdHostActivity extends AppCompatActivity {

    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_TARGET = StringDecoder.decode("");
    public static final String EXTRA_SHOW_AD = StringDecoder.decode("");
    public static final String EXTRA_CATEGORY = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");

    public static final String EXTRA_SUBTITLE = StringDecoder.decode("");


    public static final String EXTRA_POSITION = StringDecoder.decode("");
    private String sourceName;
    private String targetName;
    /**
     * Not an intent extra: it comes from the SDK's ad config in onCreate.
     */
    private String packageName;

    private String titleText;

    private String positionText;
    private String adUnitId;
    private boolean showAd;
    private boolean fromIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_host);

        Intent intent = getIntent();
        if (intent != null) {
            sourceName = intent.getStringExtra(EXTRA_SOURCE);
            targetName = intent.getStringExtra(EXTRA_TARGET);
            packageName = AdSdk.getInstance(getApplication()).getAdConfig().packageName;
            titleText = intent.getStringExtra(EXTRA_TITLE);
            positionText = intent.getStringExtra(EXTRA_POSITION);
            showAd = intent.getBooleanExtra(EXTRA_SHOW_AD, false);
            // Without an intent, or without this extra, fromIntent stays false and the fragment
            // path runs with all-null arguments.
            fromIntent = intent.getBooleanExtra(StringDecoder.decode(""), false);
        }
        if (fromIntent) {
            showAd(sourceName, positionText);
        } else {
            showFragment(targetName, packageName, titleText);
        }
    }

    /**
     * These static accessors let AdHostListener, a static nested class, read state through the
     * activity it recovers from its weak reference.
     */
    public static boolean isShowAd(AdHostActivity activity) {
        return activity.showAd;
    }

    public static String getSourceName(AdHostActivity activity) {
        return activity.sourceName;
    }

    public static String getAdUnitId(AdHostActivity activity) {
        return activity.adUnitId;
    }

    public void showAd(String sourceName, String position) {
        AdSdk sdk = AdSdk.getInstance(getApplication());
        // The ad unit id is the position text plus a decoded suffix. It is kept in a field so
        // onShow can report it later; a null position is concatenated as the text null.
        adUnitId = position + StringDecoder.decode("");
        sdk.getAdProvider().showAd(this, sourceName, null, false, adUnitId, new AdHostListener(this), positionText);
    }

    public void showFragment(String targetName, String packageName, String titleText) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        OpenResultFragment fragment = OpenResultFragment.newInstance(targetName, packageName, titleText, StringDecoder.decode(""), positionText);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state; the cost is that the change may be missing if the activity is recreated from that
        // state.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    public static class AdHostListener implements AdSdk.AdListener2 {
        /**
         * Held weakly so a pending ad callback does not keep a finished activity alive. Each
         * callback that needs the activity checks for null first and does nothing once the
         * activity has been collected.
         */
        private final WeakReference<AdHostActivity> activityRef;

        public AdHostListener(AdHostActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdLoaded() {
            AdCallbacks.onAdLoaded(this);
        }

        @Override
        public void onShow() {
            AdHostActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            EventTracker.reportWithFlag(getAdUnitId(activity), isShowAd(activity), getSourceName(activity));
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.onAdClicked(this);
        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onAdClose() {
            AdHostActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Closing the ad also ends this screen.
            activity.finish();
        }
    }
}
