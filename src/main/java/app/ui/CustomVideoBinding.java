/*
 * Wraps the fragment_custom_video layout, whose root is a FrameLayout, in a ViewBinding. inflate
 * inflates without attaching, adds the view to the parent when asked, then calls bind. bind needs
 * no child lookups, because container and the root are the same view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class CustomVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private CustomVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root view itself comes back, and attaching is done by
    // addView. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_custom_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.a(""));
    }
    // The root must itself be a FrameLayout, or this cast throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new CustomVideoBinding((FrameLayout) rootView, container);
  }
}
