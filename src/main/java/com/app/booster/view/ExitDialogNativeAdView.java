package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Native ad of the exit dialog.
 */
public class ExitDialogNativeAdView extends SimpleNativeAdView {

    public ExitDialogNativeAdView(Context context) {
        super(context);
    }

    public ExitDialogNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
