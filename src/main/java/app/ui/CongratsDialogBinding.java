/*
 * Gives typed access to the views of rate_dialog_layout under a LinearLayout root: two texts, a
 * Lottie animation and five star images inside starLayout. inflate creates the view tree and
 * passes it to bind, and bind may also be called on a view inflated elsewhere. Each child is
 * looked up once in bind, so the public fields are non-null. A missing id throws a
 * NullPointerException that carries that resource's name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class CongratsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView congrats;

  @NonNull
  public final TextView phoneAlreadySpeededUp;

  @NonNull
  public final LottieAnimationView rateAnimation;

  @NonNull
  public final ImageView starFive;

  @NonNull
  public final ImageView starFour;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starThree;

  @NonNull
  public final ImageView starTwo;

  /**
   * Private, reached only from bind once all nine views are found.
   */
  private CongratsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView congrats,
      @NonNull TextView phoneAlreadySpeededUp, @NonNull LottieAnimationView rateAnimation,
      @NonNull ImageView starFive, @NonNull ImageView starFour, @NonNull LinearLayout starLayout,
      @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo) {
    this.rootView = rootView;
    this.congrats = congrats;
    this.phoneAlreadySpeededUp = phoneAlreadySpeededUp;
    this.rateAnimation = rateAnimation;
    this.starFive = starFive;
    this.starFour = starFour;
    this.starLayout = starLayout;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it only when requested, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rate_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongratsDialogBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing id is reported.
    int id;
    // Lookups run in field order. The first null breaks out with id naming that view, which skips
    // the constructor call.
    missingId: {
      id = R.id.congrats;
      TextView congrats = rootView.findViewById(id);
      if (congrats == null) {
        break missingId;
      }
      id = R.id.phone_already_speeded_up;
      TextView phoneAlreadySpeededUp = rootView.findViewById(id);
      if (phoneAlreadySpeededUp == null) {
        break missingId;
      }
      id = R.id.rate_animation;
      // findViewById is generic, so a view of another type under this id fails with
      // ClassCastException rather than returning null.
      LottieAnimationView rateAnimation = rootView.findViewById(id);
      if (rateAnimation == null) {
        break missingId;
      }
      id = R.id.star_five;
      ImageView starFive = rootView.findViewById(id);
      if (starFive == null) {
        break missingId;
      }
      id = R.id.star_four;
      ImageView starFour = rootView.findViewById(id);
      if (starFour == null) {
        break missingId;
      }
      id = R.id.star_layout;
      LinearLayout starLayout = rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }
      id = R.id.star_one;
      ImageView starOne = rootView.findViewById(id);
      if (starOne == null) {
        break missingId;
      }
      id = R.id.star_three;
      ImageView starThree = rootView.findViewById(id);
      if (starThree == null) {
        break missingId;
      }
      id = R.id.star_two;
      ImageView starTwo = rootView.findViewById(id);
      if (starTwo == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new CongratsDialogBinding((LinearLayout) rootView, congrats, phoneAlreadySpeededUp,
          rateAnimation, starFive, starFour, starLayout, starOne, starThree, starTwo);
    }
    // The resolved resource name lets the exception show which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
