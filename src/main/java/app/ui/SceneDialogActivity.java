package app.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

/**
 * Base of the scene module's dialog screens: one layout with a content card (title, subtitle, action text, loading
 * animation, ad container, close button) and a frame a subclass may fill with its scene fragment instead.
 */
public abstract class SceneDialogActivity extends BaseAdActivity {
    public final String tag = getClass().getSimpleName();
    public ViewGroup rootLayout;
    public ViewGroup contentLayout;
    public ImageView closeButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public LottieAnimationView loadingAnimation;
    public ViewGroup fragmentContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_dialog);
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.cl_content);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        actionView = findViewById(R.id.tv_action);
        loadingAnimation = findViewById(R.id.lav_loading);
        adContainer = findViewById(R.id.fl_ad_container);
        fragmentContainer = findViewById(R.id.fl_fragment);
        closeButton.setOnClickListener(v -> finish());
    }

    /** The native ad of the card: the same request as {@link #showBannerAd(String)}. */
    public void showNativeAd(String id) {
        showBannerAd(id);
    }

    @Override
    public boolean isAdAllowed() {
        return true;
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void onDestroy() {
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        super.onDestroy();
    }
}
