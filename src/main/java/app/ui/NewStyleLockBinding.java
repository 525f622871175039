/*
 * Binds the views of a layout whose child ids come from two R classes: the app's own and a second
 * package's. inflate builds the layout detached, optionally attaches it and passes the root to
 * bind. bind finds nine child ids in turn and throws a NullPointerException with the resource name
 * of the first one absent. The resulting fields are final and fixed for the binding's life.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NewStyleLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adHeader;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final FrameLayout adMediaLayout;

  /**
   * Refers to the root view itself, not a child, so it is always identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewFlipper imageFlipper;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout videoContainer;

  private NewStyleLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adHeader, @NonNull AppCompatImageView adLogo,
      @NonNull FrameLayout adMediaLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewFlipper imageFlipper, @NonNull AppCompatImageView ivIcon,
      @NonNull Button actionButton, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adHeader = adHeader;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.contentLayout = contentLayout;
    this.imageFlipper = imageFlipper;
    this.ivIcon = ivIcon;
    this.actionButton = actionButton;
    this.descText = descText;
    this.titleText = titleText;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStyleLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStyleLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // and leaves attaching to the check below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_new_style_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStyleLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ad_header;
      ConstraintLayout adHeader = rootView.findViewById(id);
      if (adHeader == null) {
        break missingId;
      }

      // This id and the others qualified with the second package's R class are searched in the
      // same tree as the app's own ids, because findViewById matches only the numeric id value.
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

      // Needs no null check, because it is the root cast rather than a search result.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.xyz.dom.R.id.images;
      ViewFlipper imageFlipper = rootView.findViewById(id);
      if (imageFlipper == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The field is typed Button, so the view under this id must be a Button or a subclass, or
      // the assignment fails with ClassCastException.
      id = R.id.mb_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new NewStyleLockBinding((ConstraintLayout) rootView, adHeader, adLogo, adMediaLayout,
          contentLayout, imageFlipper, ivIcon, actionButton, descText, titleText, videoContainer);
    }
    // Only the break paths reach here; getResourceName gives the package-qualified name of the
    // failed id, which shows which of the two R classes it came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
