/*
 * Binds the exit screen layout to typed view references. inflate loads the layout, optionally adds
 * it to a parent, then hands the root to bind. bind looks up each child by id and builds an
 * immutable holder, using the root itself as both rootView and container. On the first id whose
 * lookup returns null, bind stops and throws with that id's resource name. Callers therefore get
 * either a fully populated binding or an exception.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;

public final class ActivityExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoRefreshAdView adView;

  /**
   * Same object as rootView, because bind fills both from the cast root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flExitBg;

  @NonNull
  public final ImageView ivSmall;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvBottomExit;

  @NonNull
  public final TextView tvExitding;

  @NonNull
  public final TextView tvThanks;

  private ActivityExitBinding(@NonNull ConstraintLayout rootView, @NonNull AutoRefreshAdView adView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flExitBg, @NonNull ImageView ivSmall,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView tvBottomExit,
      @NonNull TextView tvExitding, @NonNull TextView tvThanks) {
    this.rootView = rootView;
    this.adView = adView;
    this.container = container;
    this.flExitBg = flExitBg;
    this.ivSmall = ivSmall;
    this.lottieAnimationView = lottieAnimationView;
    this.tvBottomExit = tvBottomExit;
    this.tvExitding = tvExitding;
    this.tvThanks = tvThanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params and the
    // returned view stays the layout's own root; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id being searched,
    // and the code after the block reports that id.
    missingId: {
      id = R.id.ad_view;
      AutoRefreshAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // No lookup is needed here because the container is the root itself; if the root is not a
      // ConstraintLayout, this cast throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fl_exit_bg;
      FrameLayout flExitBg = rootView.findViewById(id);
      if (flExitBg == null) {
        break missingId;
      }

      id = R.id.iv_small;
      ImageView ivSmall = rootView.findViewById(id);
      if (ivSmall == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_exit;
      TextView tvBottomExit = rootView.findViewById(id);
      if (tvBottomExit == null) {
        break missingId;
      }

      id = R.id.tv_exitding;
      TextView tvExitding = rootView.findViewById(id);
      if (tvExitding == null) {
        break missingId;
      }

      id = R.id.tv_thanks;
      TextView tvThanks = rootView.findViewById(id);
      if (tvThanks == null) {
        break missingId;
      }

      return new ActivityExitBinding((ConstraintLayout) rootView, adView, container, flExitBg,
          ivSmall, lottieAnimationView, tvBottomExit, tvExitding, tvThanks);
    }
    // getResourceName turns the failing numeric id into its full resource name, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
