package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Native ad of a feature's result page.
 */
public class ResultNativeAdView extends SimpleNativeAdView {

    public ResultNativeAdView(Context context) {
        super(context);
    }

    public ResultNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
