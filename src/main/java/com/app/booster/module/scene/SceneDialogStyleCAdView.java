package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of a scene popup in AB style C.
 */
public class SceneDialogStyleCAdView extends SimpleNativeAdView {

    public SceneDialogStyleCAdView(Context context) {
        super(context);
    }

    public SceneDialogStyleCAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
