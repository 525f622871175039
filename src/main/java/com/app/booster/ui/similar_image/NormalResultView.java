package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel of the normal clean result in {@link ResultViewTopLayout}. */
public class NormalResultView extends FrameLayout {

    public NormalResultView(Context context) {
        super(context);
    }

    public NormalResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
