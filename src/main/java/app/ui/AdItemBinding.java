/*
 * Binds the views of an inflated native-ad item layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when every one is
 * present; otherwise it throws, naming the first missing id. The constructor is private, so an
 * instance exists only after bind succeeds, and each field then refers to a view inside the same
 * root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Holds one root plus fourteen child views. bind casts each lookup to the type declared here, so
 * changing a view's class in the layout also requires changing the matching field and cast.
 */
public final class AdItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final NativeAdContainer adContainer;
    @NonNull
    public final NativeAdContainer expressAdContainer;
    @NonNull
    public final ConstraintLayout adHeader;
    @NonNull
    public final AppCompatImageView adLogo;
    @NonNull
    public final FrameLayout adMediaLayout;
    @NonNull
    public final AppCompatTextView adDesc;
    @NonNull
    public final ConstraintLayout expressAdView;
    @NonNull
    public final LinearLayout adImages;
    @NonNull
    public final TextView interactionText;
    @NonNull
    public final LottieAnimationView loadAnimation;
    @NonNull
    public final RelativeLayout loadLayout;
    @NonNull
    public final AppCompatTextView adTitle;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout videoContainer;

    /**
     * Called only from bind after every lookup returned non-null, which is what makes the NonNull
     * annotations on the fields hold.
     */
    private AdItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull NativeAdContainer adContainer, @NonNull NativeAdContainer expressAdContainer, @NonNull ConstraintLayout adHeader, @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout, @NonNull AppCompatTextView adDesc, @NonNull ConstraintLayout expressAdView, @NonNull LinearLayout adImages, @NonNull TextView interactionText, @NonNull LottieAnimationView loadAnimation, @NonNull RelativeLayout loadLayout, @NonNull AppCompatTextView adTitle, @NonNull View divider, @NonNull FrameLayout videoContainer) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.expressAdContainer = expressAdContainer;
        this.adHeader = adHeader;
        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.adDesc = adDesc;
        this.expressAdView = expressAdView;
        this.adImages = adImages;
        this.interactionText = interactionText;
        this.loadAnimation = loadAnimation;
        this.loadLayout = loadLayout;
        this.adTitle = adTitle;
        this.divider = divider;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static AdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to inflate only so layout params are generated for the root. Passing false
     * makes inflate return the layout root rather than the parent, and attaching is then done by
     * hand. When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static AdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_item_self_render_ad_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before every lookup, so when a lookup fails and the block is left, id still
     * holds the id that failed.
     */
    @NonNull
    public static AdItemBinding bind(@NonNull View rootView) {
        int id;

        // Breaking out of this labelled block skips the constructor call and falls through to the
        // throw below; finishing the block normally returns the binding instead.
        missingId:
        {
            id = R.id.ad_container;
            NativeAdContainer adContainer = (NativeAdContainer) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_express;
            NativeAdContainer expressAdContainer = (NativeAdContainer) rootView.findViewById(id);
            if (expressAdContainer == null) {
                break missingId;
            }

            id = R.id.ad_header;
            ConstraintLayout adHeader = (ConstraintLayout) rootView.findViewById(id);
            if (adHeader == null) {
                break missingId;
            }

            // These ids come from the other package's R class rather than the app's, so the layout
            // must contain views declared under those resources.
            id = com.xyz.dom.R.id.ad_logo;
            AppCompatImageView adLogo = (AppCompatImageView) rootView.findViewById(id);
            if (adLogo == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.ad_media_layout;
            FrameLayout adMediaLayout = (FrameLayout) rootView.findViewById(id);
            if (adMediaLayout == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.desc;
            AppCompatTextView adDesc = (AppCompatTextView) rootView.findViewById(id);
            if (adDesc == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.express_ad_view;
            ConstraintLayout expressAdView = (ConstraintLayout) rootView.findViewById(id);
            if (expressAdView == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.images;
            LinearLayout adImages = (LinearLayout) rootView.findViewById(id);
            if (adImages == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.interaction;
            TextView interactionText = (TextView) rootView.findViewById(id);
            if (interactionText == null) {
                break missingId;
            }

            id = R.id.load_animation;
            LottieAnimationView loadAnimation = (LottieAnimationView) rootView.findViewById(id);
            if (loadAnimation == null) {
                break missingId;
            }

            id = R.id.rl_load;
            RelativeLayout loadLayout = (RelativeLayout) rootView.findViewById(id);
            if (loadLayout == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.title;
            AppCompatTextView adTitle = (AppCompatTextView) rootView.findViewById(id);
            if (adTitle == null) {
                break missingId;
            }

            id = R.id.v_line;
            // Kept as a plain View, so no cast can fail for this id.
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.video_container;
            FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout; a layout whose top view has another
            // type fails here with ClassCastException rather than with the missing-id error.
            return new AdItemBinding((ConstraintLayout) rootView, adContainer, expressAdContainer, adHeader, adLogo, adMediaLayout, adDesc, expressAdView, adImages, interactionText, loadAnimation, loadLayout, adTitle, divider, videoContainer);
        }
        // Example: if R.id.ad_header is absent, id holds that value, getResourceName turns it into
        // its full resource name, and the exception message is the decoded prefix followed by that
        // name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
