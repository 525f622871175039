package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the image detail screen. Its pages are zoomable images, whose multi-touch gestures
 * can leave ViewPager with a pointer index it no longer has; such an event is dropped.
 */
public class ImageRecoverViewPager extends ViewPager {

    public ImageRecoverViewPager(Context context) {
        super(context);
    }

    public ImageRecoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
