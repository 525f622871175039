package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A view that lays out a self-rendered native ad: the parts an ad's texts, images and clicks go into.
 */
public interface NativeAdLayout {
    List<View> getClickableViews();

    TextView getCallToActionView();

    TextView getDescriptionView();

    ImageView getIconView();

    TextView getTitleView();

    ViewGroup getContainerView();

    int getLayoutId();

    ViewGroup getMediaContainer();

    ImageView getAdLogoView();

    ViewFlipper getImagesFlipper();
}
