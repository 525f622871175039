/*
 * Binds the ad dialog layout and exposes each child view as a final field. inflate creates the
 * layout and passes its root to bind, which looks up every child by ID in a fixed order. The first
 * ID that is not found stops the lookups and raises a NullPointerException naming that resource,
 * so every view in a returned binding is present. The IDs come from two R classes, the imported
 * one and com.app.booster.R, and all of them must exist in the inflated layout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

public final class UnlockBootAppAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final TextView desc;

  /**
   * The same object as rootView, because bind casts the root itself.
   */
  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final TextView interaction;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final CardView videoContainerLayout;

  private UnlockBootAppAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adLogo, @NonNull TextView desc,
      @NonNull ConstraintLayout dialog, @NonNull ViewFlipper images,
      @NonNull TextView interaction, @NonNull ImageView ivClose, @NonNull TextView title,
      @NonNull FrameLayout videoContainer, @NonNull CardView videoContainerLayout) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.desc = desc;
    this.dialog = dialog;
    this.images = images;
    this.interaction = interaction;
    this.ivClose = ivClose;
    this.title = title;
    this.videoContainer = videoContainer;
    this.videoContainerLayout = videoContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBootAppAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockBootAppAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params from that parent.
    // Attaching is then done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.app.booster.R.layout.unlock_boot_app_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockBootAppAdBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each break leaves this block and skips the return, landing at the exception below.
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // This view is not looked up by ID. The root is cast directly, which throws
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout dialog = (ConstraintLayout) rootView;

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

      // iv_close and video_container_layout resolve through com.app.booster.R; the other IDs
      // resolve through the imported R.
      id = com.app.booster.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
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

      id = com.app.booster.R.id.video_container_layout;
      CardView videoContainerLayout = rootView.findViewById(id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      return new UnlockBootAppAdBinding((ConstraintLayout) rootView, adLogo, desc, dialog, images,
          interaction, ivClose, title, videoContainer, videoContainerLayout);
    }
    // getResourceName returns the package:type/entry form of the ID, for example package:id/desc,
    // which is appended to the decoded message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
