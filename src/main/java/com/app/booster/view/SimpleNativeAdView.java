package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Arrays;
import java.util.List;

import app.ui.NativeAdLayout;

/**
 * A self-rendered native ad's layout built in code: icon, title, description, media (pictures or video), ad logo and
 * a call-to-action. The app's ad views are this layout under the name of the place they are shown in.
 */
public class SimpleNativeAdView extends LinearLayout implements NativeAdLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final FrameLayout mediaContainer;
    private final ViewFlipper imagesFlipper;
    private final ImageView adLogoView;
    private final TextView callToActionView;

    public SimpleNativeAdView(Context context) {
        this(context, null);
    }

    public SimpleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        mediaContainer = new FrameLayout(context);
        imagesFlipper = new ViewFlipper(context);
        adLogoView = new ImageView(context);
        callToActionView = new TextView(context);
        mediaContainer.addView(imagesFlipper);
        mediaContainer.addView(adLogoView);
        addView(iconView);
        addView(titleView);
        addView(descriptionView);
        addView(mediaContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(callToActionView);
    }

    @Override
    public List<View> getClickableViews() {
        return Arrays.asList(this, callToActionView);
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
        return this;
    }

    /** Built in code: no layout resource. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public ViewGroup getMediaContainer() {
        return mediaContainer;
    }

    @Override
    public ImageView getAdLogoView() {
        return adLogoView;
    }

    @Override
    public ViewFlipper getImagesFlipper() {
        return imagesFlipper;
    }
}
