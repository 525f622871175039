/*
 * Binds six child views of a layout to typed fields; most ids come from the second package's R
 * class imported here, while the layout and the description id come from the app's own R class.
 * inflate inflates the layout detached, optionally adds the root to a parent and binds it. bind
 * throws a NullPointerException with the resource name of the first id not found.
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

public final class StyleCAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final CardView adMediaCard;

  @NonNull
  public final ViewFlipper imageFlipper;

  /**
   * Typed as a project-specific button class, so the view under the interaction id must be that
   * class or a subclass for the assignment to succeed.
   */
  @NonNull
  public final SceneStyleARenderReportButton interactionButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final FrameLayout videoContainer;

  private StyleCAdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adLogo, @NonNull CardView adMediaCard,
      @NonNull ViewFlipper imageFlipper, @NonNull SceneStyleARenderReportButton interactionButton,
      @NonNull TextView descText, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.adMediaCard = adMediaCard;
    this.imageFlipper = imageFlipper;
    this.interactionButton = interactionButton;
    this.descText = descText;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleCAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleCAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified because the R imported in this file belongs to the other
    // package.
    View root = inflater.inflate(com.app.booster.R.layout.style_c_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleCAdViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      // Looked up under the media-layout id but held as a CardView, so a view of another type
      // there fails with ClassCastException.
      id = R.id.ad_media_layout;
      CardView adMediaCard = rootView.findViewById(id);
      if (adMediaCard == null) {
        break missingId;
      }

      id = R.id.images;
      ViewFlipper imageFlipper = rootView.findViewById(id);
      if (imageFlipper == null) {
        break missingId;
      }

      id = R.id.interaction;
      SceneStyleARenderReportButton interactionButton = rootView.findViewById(id);
      if (interactionButton == null) {
        break missingId;
      }

      // The only child id taken from the app's own R class rather than the imported one.
      id = com.app.booster.R.id.tv_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new StyleCAdViewBinding((ConstraintLayout) rootView, adLogo, adMediaCard,
          imageFlipper, interactionButton, descText, videoContainer);
    }
    // Only a break reaches here, and id names the lookup that failed, so the message reports the
    // first absent view even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
