// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the frame that wraps a self-rendered ad layout.
package com.milavia.ad.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FunNativeView extends FrameLayout {
    public FunNativeView(Context context) {
        super(context);
    }

    public FunNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wraps the given ad layout in a new FunNativeView. */
    public static FunNativeView inflate(Context context, View adLayout) {
        FunNativeView view = new FunNativeView(context);
        if (adLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }
        view.addView(adLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }
}
