/*
 * Binds the views of the style_b_ad_view layout, using the caller's parent as the root instead of
 * a view of its own. inflate adds the layout's content directly into the given parent and then
 * binds that parent. As a result, getRoot returns the parent and every lookup searches all of the
 * parent's descendants. bind checks ten ids, drawn from the app's R and from com.xyz.dom.R, in a
 * fixed order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.xyz.dom.ui.ab.SceneStyleARenderReportButton;

public final class StyleBAdViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the parent passed to inflate, or whatever view a caller
   * gives bind, not a root of one fixed type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout adHeader;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final FrameLayout adMediaLayout;

  @NonNull
  public final ViewFlipper imageFlipper;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout viewContainer;

  @NonNull
  public final SceneStyleARenderReportButton actionButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout videoContainer;

  private StyleBAdViewBinding(@NonNull View rootView, @NonNull ConstraintLayout adHeader,
      @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout,
      @NonNull ViewFlipper imageFlipper, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout viewContainer, @NonNull SceneStyleARenderReportButton actionButton,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView title,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adHeader = adHeader;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.imageFlipper = imageFlipper;
    this.icon = icon;
    this.viewContainer = viewContainer;
    this.actionButton = actionButton;
    this.description = description;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, since the layout's views are inflated straight into
   * one.
   */
  @NonNull
  public static StyleBAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
    // before inflate would use it.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become children
    // of parent. Its return value is not needed because bind starts from parent.
    inflater.inflate(R.layout.style_b_ad_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StyleBAdViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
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

      id = com.xyz.dom.R.id.images;
      ViewFlipper imageFlipper = rootView.findViewById(id);
      if (imageFlipper == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_view_container;
      LinearLayout viewContainer = rootView.findViewById(id);
      if (viewContainer == null) {
        break missingId;
      }

      // findViewById returns a generic type, so if the view with this id is of another class, the
      // assignment throws ClassCastException rather than breaking out of the block.
      id = R.id.tv_btn;
      SceneStyleARenderReportButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // rootView is passed without a cast, so this bind accepts any View type as root, unlike the
      // LinearLayout and ConstraintLayout bindings.
      return new StyleBAdViewBinding(rootView, adHeader, adLogo, adMediaLayout, imageFlipper, icon,
          viewContainer, actionButton, description, title, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
