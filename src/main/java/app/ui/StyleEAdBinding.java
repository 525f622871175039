/*
 * View binding for an ad layout with a ConstraintLayout root and seven child views kept in final
 * fields. The inflate overloads build the layout and pass its root to bind. bind resolves each
 * child by id in field order and throws as soon as one is absent, naming that id in the message.
 * Ids come from both com.xyz.dom.R and com.app.booster.R, and the layout itself comes from
 * com.app.booster.R.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;
import com.xyz.dom.ui.ab.SceneStyleARenderReportButton;

public final class StyleEAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final CardView adMediaLayout;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final SceneStyleARenderReportButton interaction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final View viewShadow;

  private StyleEAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adLogo, @NonNull CardView adMediaLayout,
      @NonNull ViewFlipper images, @NonNull SceneStyleARenderReportButton interaction,
      @NonNull TextView tvDesc, @NonNull FrameLayout videoContainer, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.images = images;
    this.interaction = interaction;
    this.tvDesc = tvDesc;
    this.videoContainer = videoContainer;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleEAdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the id that was not found; lookups
    // stop at the first miss.
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(R.id.ad_logo);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_media_layout;
      CardView adMediaLayout = rootView.findViewById(R.id.ad_media_layout);
      if (adMediaLayout == null) {
        break missingId;
      }

      id = R.id.images;
      ViewFlipper images = rootView.findViewById(R.id.images);
      if (images == null) {
        break missingId;
      }

      id = R.id.interaction;
      SceneStyleARenderReportButton interaction = rootView.findViewById(R.id.interaction);
      if (interaction == null) {
        break missingId;
      }

      // This id and the view_shadow id come from com.app.booster.R, while the other lookups use
      // com.xyz.dom.R.
      id = com.app.booster.R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(com.app.booster.R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(R.id.video_container);
      if (videoContainer == null) {
        break missingId;
      }

      id = com.app.booster.R.id.view_shadow;
      View viewShadow = rootView.findViewById(com.app.booster.R.id.view_shadow);
      if (viewShadow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException even when every child is present.
      return new StyleEAdBinding((ConstraintLayout) rootView, adLogo, adMediaLayout, images,
          interaction, tvDesc, videoContainer, viewShadow);
    }
    // Reached only after a break; the resource name of the missing id is appended to a decoded
    // prefix and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  @NonNull
  public static StyleEAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleEAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the view is added by hand only when attachToParent is
    // true, so bind always receives the layout root itself rather than the parent.
    View root = inflater.inflate(com.app.booster.R.layout.style_e_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
