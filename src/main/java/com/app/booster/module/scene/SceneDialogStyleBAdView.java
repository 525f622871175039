package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of a scene popup in AB style B.
 */
public class SceneDialogStyleBAdView extends SimpleNativeAdView {

    public SceneDialogStyleBAdView(Context context) {
        super(context);
    }

    public SceneDialogStyleBAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
