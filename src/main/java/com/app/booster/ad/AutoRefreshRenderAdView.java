package com.app.booster.ad;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The auto-refreshing container the ad loaders put a self-rendered native ad into.
 */
public class AutoRefreshRenderAdView extends AutoRefreshAdView {

    public AutoRefreshRenderAdView(Context context) {
        super(context);
    }

    public AutoRefreshRenderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
