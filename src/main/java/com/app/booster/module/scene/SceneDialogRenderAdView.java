package com.app.booster.module.scene;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of a scene popup dialog.
 */
public class SceneDialogRenderAdView extends SimpleNativeAdView {

    public SceneDialogRenderAdView(Context context) {
        super(context);
    }

    public SceneDialogRenderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
