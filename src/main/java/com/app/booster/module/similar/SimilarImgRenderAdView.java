package com.app.booster.module.similar;

import android.content.Context;
import android.util.AttributeSet;

import com.app.booster.view.SimpleNativeAdView;

/**
 * Native ad of the similar-images page.
 */
public class SimilarImgRenderAdView extends SimpleNativeAdView {

    public SimilarImgRenderAdView(Context context) {
        super(context);
    }

    public SimilarImgRenderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
