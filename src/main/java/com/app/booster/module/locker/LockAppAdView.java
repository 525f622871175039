/*
 * Inflates a fixed ad layout into itself and hands out its child views through the NativeAdLayout
 * getters. An ad binder can then fill in the title, description, icon, images, media and call to
 * action. All three constructors call initViews, so the child references are set before any getter
 * can run. The media area's height is set later from its width. Only the media container and the
 * call-to-action view are reported as clickable.
 */
package com.app.booster.module.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.booster.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.NativeAdLayout;

public class LockAppAdView extends ConstraintLayout implements NativeAdLayout {
    private ImageView adLogoView;
    private TextView callToActionView;
    private TextView titleView;
    private TextView descriptionView;
    private ViewFlipper imagesFlipper;
    private ImageView iconView;
    private FrameLayout mediaContainer;

    public LockAppAdView(Context context) {
        super(context);
        initViews(context);
    }

    public LockAppAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LockAppAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Wrapping the context in an AppCompat light theme makes the inflated views resolve that
        // theme's attributes, whatever the host's theme is. Passing true for attachToRoot makes
        // this view their direct parent.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light));
        inflater.inflate(R.layout.layout_lock_app_ad, this, true);

        final FrameLayout mediaLayout = findViewById(R.id.ad_media_layout);
        // Deferred with post because a newly constructed view has not yet been laid out, so
        // getWidth would return 0 and the height would become 0.
        mediaLayout.post(new Runnable() {
            @Override
            public void run() {
                // Keep the media area at a 16:9 aspect ratio
                ConstraintLayout.LayoutParams lp = (LayoutParams) mediaLayout.getLayoutParams();
                // Integer math: a width of 1080 gives 1080 * 9 / 16 = 607, with the fraction
                // dropped. Multiplying first avoids losing precision to an early division.
                lp.height = mediaLayout.getWidth() * 9 / 16;
                mediaLayout.setLayoutParams(lp);
            }
        });

        // Each lookup returns null if the layout lacks that id, and the matching getter then
        // returns null.
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.desc);
        imagesFlipper = findViewById(R.id.images);
        iconView = findViewById(R.id.icon);
        mediaContainer = findViewById(R.id.video_container);
        callToActionView = findViewById(R.id.interaction);
        adLogoView = findViewById(R.id.ad_logo);
    }

    @Override
    public List<View> getClickableViews() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove views from it.
        return Arrays.asList(
                mediaContainer,
                callToActionView
        );
    }

    @Override
    public TextView getCallToActionView() {
        return callToActionView;
    }

    @Override
    public TextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public ViewGroup getContainerView() {
        // Returns this view itself, since the layout is inflated directly into it.
        return this;
    }

    @Override
    public int getLayoutId() {
        // This is the same layout that initViews has already inflated.
        return R.layout.layout_lock_app_ad;
    }

    @Override
    public ViewGroup getMediaContainer() {
        return mediaContainer;
    }

    @Override
    public ImageView getAdLogoView() {
        return adLogoView;
    }

    public List<View> getCallToActionList() {
        // Unlike getClickableViews, this holds only the call-to-action view, in an immutable
        // single-element list.
        return Collections.singletonList((View) callToActionView);
    }

    public TextView getDescriptionLabel() {
        // Returns the same view as getDescriptionView.
        return descriptionView;
    }

    @Override
    public ViewFlipper getImagesFlipper() {
        return imagesFlipper;
    }
}
