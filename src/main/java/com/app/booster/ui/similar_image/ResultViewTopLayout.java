package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The top of the similar image result: the crown and medal result views with their figures (layout result_view_top_layout). */
public class ResultViewTopLayout extends LinearLayout {

    public ResultViewTopLayout(Context context) {
        super(context);
    }

    public ResultViewTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
