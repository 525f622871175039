/*
 * Binds the default_no_net_layout layout. The inflate overloads inflate it and pass its root to
 * bind, which finds the icon, tips and title children in that order. bind throws a
 * NullPointerException naming the first missing id. The root and container fields hold the same
 * ConstraintLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * The view binding class for the {@code default_no_net_layout} layout.
 */
public final class NoNetLayoutBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  private final ConstraintLayout root;

  /** The view for the {@code net_exception_img} view. */
  @NonNull
  public final ImageView icon;

  /** The view for the {@code net_exception_tips} view. */
  @NonNull
  public final TextView tips;

  /** The view for the {@code net_exception_title} view. */
  @NonNull
  public final TextView title;

  /** The root layout itself. */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found.
   */
  private NoNetLayoutBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView icon,
      @NonNull TextView tips,
      @NonNull TextView title,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.icon = icon;
    this.tips = tips;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root even when a parent
    // is given. Adding it to the parent is a separate step, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.default_no_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static NoNetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the identifier that was
    // searched for; the error path turns that id into a resource name.
    missingId: {
      id = R.id.net_exception_img;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.net_exception_tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.net_exception_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another type still passes them and then
      // fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new NoNetLayoutBinding((ConstraintLayout) rootView, icon, tips, title, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
