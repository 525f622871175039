/*
 * Wraps the root RelativeLayout of the activity_notification_clean layout in a typed object. The
 * inflate overloads build the view tree and hand it to bind, which casts it and constructs the
 * binding. No child views are exposed, so the binding holds only its root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class ActivityNotificationCleanBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  private ActivityNotificationCleanBinding( @NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added to the parent by hand afterwards, so
    // the returned root is always the inflated view and never the parent.
    View root = inflater.inflate(R.layout.activity_notification_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCleanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The cast throws ClassCastException if the given view is not a RelativeLayout.
    return new ActivityNotificationCleanBinding((RelativeLayout) rootView);
  }
}
