package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of the long clean-flow scene.
 */
public class LongFlowCleanRenderAdView extends SimpleNativeAdView {

    public LongFlowCleanRenderAdView(Context context) {
        super(context);
    }

    public LongFlowCleanRenderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
