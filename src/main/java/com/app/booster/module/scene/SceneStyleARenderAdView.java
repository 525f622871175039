package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of a scene popup in AB style A.
 */
public class SceneStyleARenderAdView extends SimpleNativeAdView {

    public SceneStyleARenderAdView(Context context) {
        super(context);
    }

    public SceneStyleARenderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
