package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Native ad of the hot-news result page.
 */
public class HotNewsResultNativeAdView extends SimpleNativeAdView {

    public HotNewsResultNativeAdView(Context context) {
        super(context);
    }

    public HotNewsResultNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
