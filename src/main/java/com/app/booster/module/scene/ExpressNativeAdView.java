package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of the scene result page.
 */
public class ExpressNativeAdView extends SimpleNativeAdView {

    public ExpressNativeAdView(Context context) {
        super(context);
    }

    public ExpressNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
