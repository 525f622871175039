package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

/**
 * The type Layout scene low battery render ad binding.
 */
public final class LowBatteryAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Ad logo.
   */
  @NonNull
  public final AppCompatImageView adLogo;

  /**
   * The Ad media layout.
   */
  @NonNull
  public final FrameLayout adMediaLayout;

  /**
   * The Cl bottom.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * The Description.
   */
  @NonNull
  public final TextView description;

  /**
   * The Root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The Icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * The Images.
   */
  @NonNull
  public final ViewFlipper images;

  /**
   * The Interaction.
   */
  @NonNull
  public final TextView interaction;

  /**
   * The Space.
   */
  @NonNull
  public final Space space;

  /**
   * The Title.
   */
  @NonNull
  public final TextView title;

  /**
   * The Video container.
   */
  @NonNull
  public final FrameLayout videoContainer;

  private LowBatteryAdBinding(@NonNull final ConstraintLayout rootView, @NonNull final AppCompatImageView adLogo, @NonNull final FrameLayout adMediaLayout, @NonNull final ConstraintLayout clBottom, @NonNull final TextView description, @NonNull final ConstraintLayout root, @NonNull final ImageView icon, @NonNull final ViewFlipper images, @NonNull final TextView interaction, @NonNull final Space space, @NonNull final TextView title, @NonNull final FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.clBottom = clBottom;
    this.description = description;
    this.root = root;
    this.icon = icon;
    this.images = images;
    this.interaction = interaction;
    this.space = space;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate layout scene low battery render ad binding.
   *
   * @param inflater the inflater
   * @return the layout scene low battery render ad binding
   */
  @NonNull
  public static LowBatteryAdBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate layout scene low battery render ad binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the layout scene low battery render ad binding
   */
  @NonNull
  public static LowBatteryAdBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(com.app.booster.R.layout.layout_scene_low_battery_render_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LowBatteryAdBinding.bind(root);
  }

  /**
   * Bind layout scene low battery render ad binding.
   *
   * @param rootView the root view
   * @return the layout scene low battery render ad binding
   */
  @NonNull
  public static LowBatteryAdBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_media_layout;
      FrameLayout adMediaLayout = rootView.findViewById(id);
      if (adMediaLayout == null) {
        break missingId;
      }

      id = com.app.booster.R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.images;
      ViewFlipper images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.interaction;
      TextView interaction = rootView.findViewById(id);
      if (interaction == null) {
        break missingId;
      }

      id = com.app.booster.R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new LowBatteryAdBinding((ConstraintLayout) rootView, adLogo, adMediaLayout, clBottom,
          description, root, icon, images, interaction, space, title, videoContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
