package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class ImageRecoverAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout adHeader;

    @NonNull
    public final AppCompatImageView adLogo;

    @NonNull
    public final FrameLayout adMediaLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewFlipper images;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final MaterialButton mbButton;

    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final FrameLayout videoContainer;

    private ImageRecoverAdBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout adHeader, @NonNull AppCompatImageView adLogo,
            @NonNull FrameLayout adMediaLayout, @NonNull LinearLayout contentLayout,
            @NonNull ViewFlipper images, @NonNull AppCompatImageView ivIcon,
            @NonNull MaterialButton mbButton, @NonNull Space space,
            @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle,
            @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.adHeader = adHeader;
        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.contentLayout = contentLayout;
        this.images = images;
        this.ivIcon = ivIcon;
        this.mbButton = mbButton;
        this.space = space;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRecoverAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRecoverAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_recover_render_ad_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRecoverAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_header;
            ConstraintLayout adHeader = rootView.findViewById(id);
            if (adHeader == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.ad_logo;
            AppCompatImageView adLogo = rootView.findViewById(id);
            if (adLogo == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.ad_media_layout;
            FrameLayout adMediaLayout = rootView.findViewById(id);
            if (adMediaLayout == null) {
                break missingId;
            }

            LinearLayout contentLayout = (LinearLayout) rootView;

            id = com.xyz.dom.R.id.images;
            ViewFlipper images = rootView.findViewById(id);
            if (images == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.iv_icon;
            AppCompatImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.mb_button;
            MaterialButton mbButton = rootView.findViewById(id);
            if (mbButton == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.video_container;
            FrameLayout videoContainer = rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            return new ImageRecoverAdBinding((LinearLayout) rootView, adHeader, adLogo,
                    adMediaLayout, contentLayout, images, ivIcon, mbButton, space, tvDesc, tvTitle,
                    videoContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
