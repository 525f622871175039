package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class CleanLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView cleanAnimation;

  @NonNull
  public final Guideline verticalCenterGuide;

  @NonNull
  public final TextView trashSizeText;

  private CleanLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView cleanAnimation, @NonNull Guideline verticalCenterGuide,
      @NonNull TextView trashSizeText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.contentLayout = contentLayout;
    this.cleanAnimation = cleanAnimation;
    this.verticalCenterGuide = verticalCenterGuide;
    this.trashSizeText = trashSizeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clean_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        id = R.id.ad_container;
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      LottieAnimationView cleanAnimation = (LottieAnimationView) rootView.findViewById(R.id.clean_animation);
      if (cleanAnimation == null) {
        id = R.id.clean_animation;
        break missingId;
      }

      Guideline verticalCenterGuide = (Guideline) rootView.findViewById(R.id.gl_vertical_center);
      if (verticalCenterGuide == null) {
        id = R.id.gl_vertical_center;
        break missingId;
      }

      TextView trashSizeText = (TextView) rootView.findViewById(R.id.trash_size);
      if (trashSizeText == null) {
        id = R.id.trash_size;
        break missingId;
      }

      return new CleanLayoutBinding((ConstraintLayout) rootView, adContainer, contentLayout,
          cleanAnimation, verticalCenterGuide, trashSizeText);
    }
    String missingId = StringDecoder.decode("")
        .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
