/*
 * Holds typed references to the children of the layout_fix_antivirus layout, so callers avoid
 * repeated findViewById calls. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each child id in a fixed order and builds the binding only when all of them
 * are found; the first missing id aborts with a NullPointerException naming that resource. The
 * root and container fields refer to the same FrameLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.view.CustomTextView;

/**
 * The view binding class for the {@code layout_fix_antivirus} layout.
 */
public final class FixAntivirusBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  private final FrameLayout root;

  /** The root layout itself. */
  @NonNull
  public final FrameLayout container;

  /** The view for the {@code iv_progress} view. */
  @NonNull
  public final ImageView progressIcon;

  /** The view for the {@code lad_fix_antivirus} view. */
  @NonNull
  public final LottieAnimationView antivirusAnimation;

  /** The view for the {@code lad_fix_end} view. */
  @NonNull
  public final LottieAnimationView endAnimation;

  /** The view for the {@code ll_fix_contanier} view. */
  @NonNull
  public final LinearLayout fixContainer;

  /** The view for the {@code progressbar} view. */
  @NonNull
  public final ProgressBar progressBar;

  /** The view for the {@code tv_content} view. */
  @NonNull
  public final TextView contentText;

  /** The view for the {@code tv_percent} view. */
  @NonNull
  public final CustomTextView percentText;

  /**
   * Private, so instances come only from bind, which has confirmed that every argument was found
   * in the inflated tree.
   */
  private FixAntivirusBinding(
      @NonNull FrameLayout root,
      @NonNull FrameLayout container,
      @NonNull ImageView progressIcon,
      @NonNull LottieAnimationView antivirusAnimation,
      @NonNull LottieAnimationView endAnimation,
      @NonNull LinearLayout fixContainer,
      @NonNull ProgressBar progressBar,
      @NonNull TextView contentText,
      @NonNull CustomTextView percentText) {
    this.root = root;
    this.container = container;
    this.progressIcon = progressIcon;
    this.antivirusAnimation = antivirusAnimation;
    this.endAnimation = endAnimation;
    this.fixContainer = fixContainer;
    this.progressBar = progressBar;
    this.contentText = contentText;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FixAntivirusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static FixAntivirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, which is
    // what bind needs; attaching is done separately below. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_fix_antivirus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static FixAntivirusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the error path. id always holds the
    // identifier being looked up, so the exception names exactly the first child that was missing.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view error.
      FrameLayout container = (FrameLayout) rootView;
      id = R.id.iv_progress;
      ImageView progressIcon = rootView.findViewById(id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.lad_fix_antivirus;
      LottieAnimationView antivirusAnimation = rootView.findViewById(id);
      if (antivirusAnimation == null) {
        break missingId;
      }

      id = R.id.lad_fix_end;
      LottieAnimationView endAnimation = rootView.findViewById(id);
      if (endAnimation == null) {
        break missingId;
      }

      id = R.id.ll_fix_contanier;
      LinearLayout fixContainer = rootView.findViewById(id);
      if (fixContainer == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      CustomTextView percentText = rootView.findViewById(id);
      if (percentText == null) {
        break missingId;
      }

      return new FixAntivirusBinding((FrameLayout) rootView, container, progressIcon,
          antivirusAnimation, endAnimation, fixContainer, progressBar, contentText, percentText);
    }
    // Reached only through break. getResourceName turns the numeric id into its resource name for
    // the message; for example, a missing tv_percent view reports that id's name after the decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
