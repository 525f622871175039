/*
 * Activity that adds an ad header to a list and reports how long the page stayed open. addAdHeader
 * reads the rule for the no-risk level, and its selectedIndex picks the ad path. MODE_ONE uses an
 * auto-refreshing ad view loaded through AdManager2; any other value uses a plain container filled
 * by an FLAdLoader. pageName, derived in onCreate from the class name, prefixes the saved and sent
 * report keys. onDestroy sends the seconds elapsed since reportDuration and destroys ads.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.view.CleanResultNativeAdView;
import com.fl.ad.FLAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanResultActivity2 extends BaseActivity4 {

    public static final int MODE_ONE = 0;
    public static final int MODE_TWO = 1;
    public static final int MODE_THREE = 2;
    /**
     * JSON key for the seconds value sent from onDestroy.
     */
    public static final String KEY_DURATION = StringDecoder.decode("");
    private static final String TAG = CleanResultActivity2.class.getSimpleName();

    private String pageName;
    /**
     * Set only by reportDuration; if that is never called it stays 0 and onDestroy measures from
     * the epoch.
     */
    private long startTime;

    /**
     * Built once; while it is non-null, later calls to addAdHeader do nothing.
     */
    public FrameLayout headerContainer;
    private AutoRefreshAdView adView;
    private FrameLayout adContainer;

    /**
     * When the rule is missing or its condition is unmet, the method returns after creating
     * headerContainer. The container stays non-null but is never added, so later calls also skip.
     * An IllegalStateException resets it to null so a later call retries.
     */
    public void addAdHeader(ListView listView, String adKey, String source) {
        if (headerContainer == null) {
            headerContainer = new FrameLayout(this);
            AbsListView.LayoutParams containerLayoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerContainer.setLayoutParams(containerLayoutParams);

            try {
                RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK);
                if (rule == null || !rule.isConditionMet()) return;

                // Any selectedIndex other than MODE_ONE, including MODE_TWO and MODE_THREE, takes
                // the container path.
                int mode = rule.selectedIndex;
                View adHeaderView;
                if (mode == MODE_ONE) {
                    // 得到广告View
                    adView = new AutoRefreshAdView(this);
                    adHeaderView = adView;

                } else {
                    adContainer = new FrameLayout(getApplicationContext());
                    adHeaderView = adContainer;
                }

                headerContainer.addView(adHeaderView);
                listView.addHeaderView(headerContainer);
                AbsListView.LayoutParams layoutParams =
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtils.toPixels(this, 1));
                // A one-unit-high light grey divider, sized through ScreenUtils.toPixels, follows
                // the ad header.
                View divideView = new View(this);
                divideView.setLayoutParams(layoutParams);
                divideView.setBackgroundColor(0xfff5f5f5);
                listView.addHeaderView(divideView);

                // loadAd
                if (mode == MODE_ONE) {
                    AdManager2.getInstance().loadAdSimple(this, adKey, adView, source, true);
                } else {
                    loadAdInto(adContainer);
                }
            } catch (IllegalStateException e) {
                headerContainer.setVisibility(View.GONE);
                headerContainer = null;
            }
        }
    }

    public void reportDuration() {
        startTime = System.currentTimeMillis();
        UsageReporter.getInstance(getApplicationContext()).saveString(StringDecoder.decode(""), pageName + StringDecoder.decode(""));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager2.getInstance();
        // Leaving by back also destroys the ad for the current placement.
        AdManager2.destroyAd2(AdConfig4.getInstance().getCurrentPlacement());
    }

    @Override
    public void onDestroy() {

        try {
            // 统计
            long time = System.currentTimeMillis() - startTime;
            long second = time / 1000;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_DURATION, second);
            UsageReporter.getInstance(getApplicationContext()).sendEvent(pageName + StringDecoder.decode(""), jsonObject);

        } catch (JSONException e) {
        }

        AdManager2.getInstance();
        AdManager2.destroyAd2(StringDecoder.decode(""));
        AdManager2.getInstance();
        AdManager2.destroyAd2(StringDecoder.decode(""));

        // Drops the view references after their ads are destroyed.
        adView = null;
        adContainer = null;
        super.onDestroy();
    }

    private void loadAdInto(final ViewGroup container) {
        FLAdLoader loader = new FLAdLoader.Builder(this)
                .setExpressHeight(AdConfig.getExpressHeight())
                .setSlotId(StringDecoder.decode(""))
                .setPlacement(StringDecoder.decode(""))
                .build();
        loader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdLoadFailed(AdError adError) {
                super.onAdLoadFailed(adError);
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdShowFailed(AdError error) {
                super.onAdShowFailed(error);
            }
        });
        // The rule is fetched again here, and createNativeAdView is passed as a factory so the
        // loader builds the view when it needs it.
        loader.loadAutoRefreshRenderedAd(this, container, RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK), this::createNativeAdView);
    }

    private AdViewFactory createNativeAdView() {
        return new AdViewFactory(new CleanResultNativeAdView(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = getClass().getSimpleName();
        // Drops the last 8 characters of the simple class name, so "CleanResultActivity2" (20
        // characters) gives "CleanResultA"; a subclass uses its own name.
        pageName = pageName.substring(0, pageName.length() - 8);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
