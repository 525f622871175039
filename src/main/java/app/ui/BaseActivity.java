package app.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Template base of the WeChat / short-video clean screens: onCreate sets getLayoutId() as the
 * content view, then runs findViews(), initViews() and initData(). A subclass that sets its own
 * content view (getLayoutId() 0) just uses BaseActivity4.
 */
public class BaseActivity extends BaseActivity4 {

    /** When the result page was shown. */
    public long resultShowTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            findViews();
            initViews();
            initData();
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public void findViews() {
    }

    public void initViews() {
    }

    public void initData() {
        requestPermissionDelayed();
    }

    public void requestPermissionDelayed() {
    }

    // Ad slots of the wxclean screens (preload, native, banner, list, result): no ad network here, so each
    // answers "no ad" by leaving its container as it is.
    public void preloadAd(String placement, boolean autoShow) {
    }

    public void showAdInto(ViewGroup container, String placement, boolean autoShow) {
    }

    public void loadAdInto(ViewGroup container, String placement, String tag) {
    }

    public void showAdBanner(String placement, boolean autoShow) {
    }

    public void loadBannerAd(String slot, boolean autoShow) {
    }

    public void loadListAd(ViewGroup list, String slot, boolean autoShow) {
    }

    public void loadListAdWithTag(ViewGroup list, String slot, String tag) {
    }

    public void loadResultAd(String slot, boolean autoShow) {
    }
}
