package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Native ad of the clean result page.
 */
public class CleanResultNativeAdView extends SimpleNativeAdView {

    public CleanResultNativeAdView(Context context) {
        super(context);
    }

    public CleanResultNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
