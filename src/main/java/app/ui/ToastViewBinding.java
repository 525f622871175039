/*
 * Binds the toast layout, whose root is itself a FontTextView, so root and text refer to the same
 * view. bind casts the given view directly instead of searching its children, and inflate inflates
 * the layout, optionally adds it to a parent, then passes it to bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.FontTextView;

/**
 * A view binding for {@link layout#toast_view} XML file.
 */
public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final FontTextView root;

  @NonNull
  public final FontTextView text;

  private ToastViewBinding(@NonNull FontTextView root, @NonNull FontTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public FontTextView getRoot() {
    return root;
  }

  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.a(""));
    }
    // The cast throws ClassCastException if rootView is not a FontTextView.
    FontTextView text = (FontTextView) rootView;

    return new ToastViewBinding((FontTextView) rootView, text);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so bind receives the layout root rather than the
    // parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
