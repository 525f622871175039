package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of a scene popup in AB style D.
 */
public class SceneDialogStyleDAdView extends SimpleNativeAdView {

    public SceneDialogStyleDAdView(Context context) {
        super(context);
    }

    public SceneDialogStyleDAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
