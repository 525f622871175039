package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.booster.R;

import java.util.Arrays;
import java.util.List;

import app.ui.NativeAdLayout;
import app.ui.UnlockBootAppAdBinding;

/**
 * The self-rendered native ad shown when an app is unlocked (layout unlock_boot_app_ad_view):
 * title, text, pictures or video, a call-to-action and a close button that takes the ad away.
 */
public class UnlockAppAdViewContainer extends FrameLayout implements NativeAdLayout {

    private final UnlockBootAppAdBinding binding;

    public UnlockAppAdViewContainer(Context context) {
        this(context, null);
    }

    public UnlockAppAdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = UnlockBootAppAdBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivClose.setOnClickListener(v -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
                parent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public List<View> getClickableViews() {
        return Arrays.asList(binding.videoContainer, binding.interaction);
    }

    @Override
    public TextView getCallToActionView() {
        return binding.interaction;
    }

    @Override
    public TextView getDescriptionView() {
        return binding.desc;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return binding.title;
    }

    @Override
    public ViewGroup getContainerView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.unlock_boot_app_ad_view;
    }

    @Override
    public ViewGroup getMediaContainer() {
        return binding.videoContainer;
    }

    @Override
    public ImageView getAdLogoView() {
        return binding.adLogo;
    }

    @Override
    public ViewFlipper getImagesFlipper() {
        return binding.images;
    }
}
