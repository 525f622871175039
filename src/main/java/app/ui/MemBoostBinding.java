/*
 * Binds the activity_mem_boost layout: the root ConstraintLayout and fourteen children, one of
 * them a nested HeaderBarBinding, are found once and kept in final fields. inflate inflates
 * without attaching, adds to the parent when asked, and passes the root to bind. bind checks each
 * id in a fixed order. At the first missing one it throws NullPointerException with that
 * resource's name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.view.AppIconListView;

public final class MemBoostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView boostAnimation;

  @NonNull
  public final ConstraintLayout boostAnimationLayout;

  @NonNull
  public final CardView permissionTipCard;

  @NonNull
  public final RelativeLayout dataLayout;

  /**
   * Holds a binding rather than a view: the header_bar child is wrapped by HeaderBarBinding.bind.
   */
  @NonNull
  public final HeaderBarBinding headerBar;

  @NonNull
  public final AppIconListView appIconListView;

  @NonNull
  public final TextView closeAppText;

  @NonNull
  public final FrameLayout memResultContainer;

  @NonNull
  public final ConstraintLayout scanningLayout;

  @NonNull
  public final LottieAnimationView scanningLottie;

  @NonNull
  public final TextView permissionTipText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView usagePercentText;

  @NonNull
  public final TextView usedOfAllText;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null.
   */
  private MemBoostBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView boostAnimation,
      @NonNull ConstraintLayout boostAnimationLayout, @NonNull CardView permissionTipCard,
      @NonNull RelativeLayout dataLayout, @NonNull HeaderBarBinding headerBar,
      @NonNull AppIconListView appIconListView, @NonNull TextView closeAppText,
      @NonNull FrameLayout memResultContainer, @NonNull ConstraintLayout scanningLayout,
      @NonNull LottieAnimationView scanningLottie, @NonNull TextView permissionTipText,
      @NonNull TextView unitText, @NonNull TextView usagePercentText,
      @NonNull TextView usedOfAllText) {
    this.rootView = rootView;
    this.boostAnimation = boostAnimation;
    this.boostAnimationLayout = boostAnimationLayout;
    this.permissionTipCard = permissionTipCard;
    this.dataLayout = dataLayout;
    this.headerBar = headerBar;
    this.appIconListView = appIconListView;
    this.closeAppText = closeAppText;
    this.memResultContainer = memResultContainer;
    this.scanningLayout = scanningLayout;
    this.scanningLottie = scanningLottie;
    this.permissionTipText = permissionTipText;
    this.unitText = unitText;
    this.usagePercentText = usagePercentText;
    this.usedOfAllText = usedOfAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned. attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_mem_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemBoostBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // The labelled block lets any null check jump past the constructor call to the shared error
    // path after it.
    missingId: {
      id = R.id.boost_animation;
      LottieAnimationView boostAnimation = rootView.findViewById(id);
      if (boostAnimation == null) {
        break missingId;
      }

      id = R.id.boost_animation_layout;
      ConstraintLayout boostAnimationLayout = rootView.findViewById(id);
      if (boostAnimationLayout == null) {
        break missingId;
      }

      id = R.id.cv_permission_tip;
      CardView permissionTipCard = rootView.findViewById(id);
      if (permissionTipCard == null) {
        break missingId;
      }

      id = R.id.data_layout;
      RelativeLayout dataLayout = rootView.findViewById(id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.header_bar;
      // Fetched as a plain View because it is wrapped by HeaderBarBinding.bind rather than stored
      // directly.
      View headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }
      // Runs before the later lookups, so a failure inside the header's own binding surfaces
      // before ids such as mAppIconListView are checked.
      HeaderBarBinding binding_headerBar = HeaderBarBinding.bind(headerBar);

      id = R.id.mAppIconListView;
      AppIconListView appIconListView = rootView.findViewById(id);
      if (appIconListView == null) {
        break missingId;
      }

      id = R.id.mCloseAppText;
      TextView closeAppText = rootView.findViewById(id);
      if (closeAppText == null) {
        break missingId;
      }

      id = R.id.memResultContainer;
      FrameLayout memResultContainer = rootView.findViewById(id);
      if (memResultContainer == null) {
        break missingId;
      }

      id = R.id.scanning_layout;
      ConstraintLayout scanningLayout = rootView.findViewById(id);
      if (scanningLayout == null) {
        break missingId;
      }

      id = R.id.scanning_lottie;
      LottieAnimationView scanningLottie = rootView.findViewById(id);
      if (scanningLottie == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      TextView permissionTipText = rootView.findViewById(id);
      if (permissionTipText == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.usage_percent;
      TextView usagePercentText = rootView.findViewById(id);
      if (usagePercentText == null) {
        break missingId;
      }

      id = R.id.used_of_all;
      TextView usedOfAllText = rootView.findViewById(id);
      if (usedOfAllText == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MemBoostBinding((ConstraintLayout) rootView, boostAnimation, boostAnimationLayout,
          permissionTipCard, dataLayout, binding_headerBar, appIconListView, closeAppText,
          memResultContainer, scanningLayout, scanningLottie, permissionTipText, unitText,
          usagePercentText, usedOfAllText);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the decoded
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.a("").concat(missingId));
  }
}
