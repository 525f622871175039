/*
 * Binds the views of one layout to typed final fields, so callers reach them without repeating
 * lookups. bind looks up eleven child ids, some from the app's R class and some from
 * com.xyz.dom.R. It builds the binding only when every lookup succeeds; otherwise it throws with
 * the name of the first missing id. inflate inflates the layout directly into a required parent
 * and then binds that parent, so the binding's root is the parent itself.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the layout {@code hot_news_result_native_ad_view}.
 */
public final class HotNewsResultNativeAdBinding implements ViewBinding {
  /**
   * The view the lookups were made in, and the one getRoot returns; after inflate it is the parent
   * ViewGroup rather than a view created from the layout.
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
  public final LinearLayout center;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final MaterialButton mbButton;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoContainer;

  private HotNewsResultNativeAdBinding(@NonNull View rootView,
      @NonNull ConstraintLayout adHeader, @NonNull AppCompatImageView adLogo,
      @NonNull FrameLayout adMediaLayout, @NonNull LinearLayout center,
      @NonNull ViewFlipper images, @NonNull ImageView ivIcon, @NonNull LinearLayout llTop,
      @NonNull MaterialButton mbButton, @NonNull AppCompatTextView tvDesc,
      @NonNull TextView tvTitle, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adHeader = adHeader;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.center = center;
    this.images = images;
    this.ivIcon = ivIcon;
    this.llTop = llTop;
    this.mbButton = mbButton;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HotNewsResultNativeAdBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The labelled block lets any failed lookup jump straight past it with id still set. When
    // every lookup succeeds, the method returns from inside the block, so the code after the block
    // runs only on failure.
    missingId: {
      id = R.id.ad_header;
      ConstraintLayout adHeader = rootView.findViewById(R.id.ad_header);
      if (adHeader == null) {
        break missingId;
      }

      // This id and several later ones come from com.xyz.dom.R, so the layout must contain views
      // with those ids for bind to succeed.
      id = com.xyz.dom.R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(com.xyz.dom.R.id.ad_logo);
      if (adLogo == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.ad_media_layout;
      FrameLayout adMediaLayout = rootView.findViewById(com.xyz.dom.R.id.ad_media_layout);
      if (adMediaLayout == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.center;
      LinearLayout center = rootView.findViewById(com.xyz.dom.R.id.center);
      if (center == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.images;
      ViewFlipper images = rootView.findViewById(com.xyz.dom.R.id.images);
      if (images == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(com.xyz.dom.R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(R.id.ll_top);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mb_button;
      MaterialButton mbButton = rootView.findViewById(R.id.mb_button);
      if (mbButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(com.xyz.dom.R.id.video_container);
      if (videoContainer == null) {
        break missingId;
      }

      return new HotNewsResultNativeAdBinding(rootView, adHeader, adLogo, adMediaLayout, center,
          images, ivIcon, llTop, mbButton, tvDesc, tvTitle, videoContainer);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  @NonNull
  public static HotNewsResultNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here because the layout is inflated into it and bind then searches the
    // parent.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches the inflated content to parent and does not return a
    // separate view, which is why parent itself is bound.
    inflater.inflate(R.layout.hot_news_result_native_ad_view, parent);
    return bind(parent);
  }
}
