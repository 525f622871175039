/*
 * Binds the layout_lock_app_pop_window layout, rooted at a ConstraintLayout, to typed fields for
 * its four TextViews. Both inflate overloads inflate without attaching, add the root to the parent
 * only when asked, then pass it to bind. bind searches the tree for each id in the order the
 * fields are declared. At the first absent view it throws a NullPointerException whose message
 * ends with that view's resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class LockAppPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLockSetting;

  @NonNull
  public final TextView tvNotLockOneselfApp;

  @NonNull
  public final TextView tvNotSee;

  private LockAppPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLockSetting,
      @NonNull TextView tvNotLockOneselfApp, @NonNull TextView tvNotSee) {
    this.rootView = rootView;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLockSetting = tvLockSetting;
    this.tvNotLockOneselfApp = tvNotLockOneselfApp;
    this.tvNotSee = tvNotSee;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockAppPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockAppPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned View is the layout's root, not the parent, because attachToRoot is false here.
    View root = inflater.inflate(R.layout.layout_lock_app_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockAppPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after any break it holds the id that failed.
    missingId: {
      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_lock_setting;
      TextView tvLockSetting = rootView.findViewById(id);
      if (tvLockSetting == null) {
        break missingId;
      }

      id = R.id.tv_not_lock_oneself_app;
      TextView tvNotLockOneselfApp = rootView.findViewById(id);
      if (tvNotLockOneselfApp == null) {
        break missingId;
      }

      id = R.id.tv_not_see;
      TextView tvNotSee = rootView.findViewById(id);
      if (tvNotSee == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must really be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new LockAppPopupBinding((ConstraintLayout) rootView, tvForgetPassword, tvLockSetting,
          tvNotLockOneselfApp, tvNotSee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
