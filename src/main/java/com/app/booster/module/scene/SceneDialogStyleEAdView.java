package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of a scene popup in AB style E.
 */
public class SceneDialogStyleEAdView extends SimpleNativeAdView {

    public SceneDialogStyleEAdView(Context context) {
        super(context);
    }

    public SceneDialogStyleEAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
