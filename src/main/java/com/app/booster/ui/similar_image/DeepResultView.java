package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel of the deep clean result in {@link ResultViewTopLayout}. */
public class DeepResultView extends FrameLayout {

    public DeepResultView(Context context) {
        super(context);
    }

    public DeepResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
