package com.xyz.dom.ui.ab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The call-to-action button of the scene ad layouts (style B, C, E): a text button the ad view fills and registers for clicks. */
public class SceneStyleARenderReportButton extends AppCompatTextView {

    public SceneStyleARenderReportButton(Context context) {
        super(context);
    }

    public SceneStyleARenderReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneStyleARenderReportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
