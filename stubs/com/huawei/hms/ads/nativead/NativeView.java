// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the view a native ad is shown in.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class NativeView extends FrameLayout {
    private RelativeLayout mediaView;
    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout getMediaView() {
        return mediaView;
    }

    public void setMediaView(RelativeLayout mediaView) {
        this.mediaView = mediaView;
        if (mediaView.getParent() == null) {
            addView(mediaView);
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void destroy() {
        nativeAd = null;
    }
}
