package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of the low-battery scene popup.
 */
public class SceneLowBatteryAdView extends SimpleNativeAdView {

    public SceneLowBatteryAdView(Context context) {
        super(context);
    }

    public SceneLowBatteryAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
