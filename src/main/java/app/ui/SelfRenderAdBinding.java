/*
 * Finds the child views of an inflated ad layout by id and keeps them as final fields, so callers
 * reach the logo, media area, texts, image flipper and video container without repeated lookups.
 * inflate and inflateWithParent create the layout and pass it to bind. bind checks each id in turn
 * and throws a NullPointerException naming the first one it cannot find. The root must be a
 * LinearLayout, and it is exposed both by getRoot and as container.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

/**
 * A view binding class for the layout <code>layout_scene_self_render_ad.xml</code>.
 */
public final class SelfRenderAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView adLogo; // 广告的logo视图

    @NonNull
    public final FrameLayout adMediaLayout;
    @NonNull
    public final TextView desc;
    /**
     * Same view as rootView, since bind passes the cast root for this field.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ViewFlipper images;	// 大图或组图广告的展示视图，即ViewFlipper组件

    @NonNull
    public final TextView interaction;	// 按钮类型

    @NonNull
    public final Space space;

    @NonNull
    public final TextView title;	// 广告标题

    @NonNull
    public final FrameLayout videoContainer;	// 广告视频的展示容器

    private SelfRenderAdBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView adLogo,
                                @NonNull FrameLayout adMediaLayout, @NonNull TextView desc, @NonNull LinearLayout container,
                                @NonNull ImageView icon,
                                @NonNull ViewFlipper images, @NonNull TextView interaction, @NonNull Space space,
                                @NonNull TextView title, @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;

        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.desc = desc;
        this.container = container;

        this.icon = icon;
        this.images = images;
        this.interaction = interaction;
        this.space = space;
        this.title = title;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfRenderAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout parameters declared on the XML root are not applied until the
        // view is added to a container.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SelfRenderAdBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent only supply layout parameters, and the
        // view is added afterwards. attachToParent true therefore needs a non-null parent. The
        // layout id comes from com.app.booster.R, while most view ids come from the imported R.
        View root = inflater.inflate(com.app.booster.R.layout.layout_scene_self_render_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfRenderAdBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        missingId:
        {
            id = R.id.ad_logo;
            AppCompatImageView adLogo = (AppCompatImageView) rootView.findViewById(id);
            if (adLogo == null) {
                break missingId;
            }

            id = R.id.ad_media_layout;
            FrameLayout adMediaLayout = (FrameLayout) rootView.findViewById(id);
            if (adMediaLayout == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = (TextView) rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here instead of the
            // missing-id exception.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.images;
            ViewFlipper images = (ViewFlipper) rootView.findViewById(id);
            if (images == null) {
                break missingId;
            }

            id = R.id.interaction;
            TextView interaction = (TextView) rootView.findViewById(id);
            if (interaction == null) {
                break missingId;
            }

            // This id is taken from com.app.booster.R, unlike the ids around it.
            id = com.app.booster.R.id.space;
            Space space = (Space) rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            return new SelfRenderAdBinding((LinearLayout) rootView, adLogo, adMediaLayout, desc,
                    root, icon, images, interaction, space, title, videoContainer);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
