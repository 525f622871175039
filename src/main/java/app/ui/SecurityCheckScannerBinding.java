/*
 * Binds the security_check_scanner layout, whose only looked-up child is the lav_detect Lottie
 * animation. inflate passes the inflated root to bind, which throws a NullPointerException naming
 * lav_detect if that view is absent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

/**
 * The view binding class for the {@code security_check_scanner} layout.
 */
public final class SecurityCheckScannerBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  private final FrameLayout root;

  /** The view for the {@code lav_detect} view. */
  @NonNull
  public final LottieAnimationView detectAnimation;

  private SecurityCheckScannerBinding(
      @NonNull FrameLayout root,
      @NonNull LottieAnimationView detectAnimation) {
    this.root = root;
    this.detectAnimation = detectAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SecurityCheckScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static SecurityCheckScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root itself. Attaching is done by hand
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.security_check_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static SecurityCheckScannerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only route to the error path, with id holding the
    // identifier that was not found.
    missingId: {
      id = R.id.lav_detect;

      LottieAnimationView detectAnimation = rootView.findViewById(id);
      if (detectAnimation == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout throws ClassCastException
      // after the child lookup has succeeded.
      return new SecurityCheckScannerBinding((FrameLayout) rootView, detectAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
