/*
 * Binds the lock-pattern layout. inflate builds the view tree without attaching it, adds it to the
 * parent only when asked, and passes it to bind. bind looks up the pattern view and title text by
 * id and throws with the missing view's resource name if either is absent. The root must be a
 * LinearLayout, because bind casts it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.module.locker.view.PatternView;

/**
 * View binding for the view_lock_pattern layout.
 */
public final class LockPatternBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PatternView patternView;

  @NonNull
  public final TextView titleView;

  private LockPatternBinding(@NonNull LinearLayout rootView, @NonNull PatternView patternView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.patternView = patternView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned view is the inflated layout
    // itself, and it is added to the parent at most once, below.
    View root1 = inflater.inflate(R.layout.view_lock_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root1);
    }
    return bind(root1);
  }

  @NonNull
  public static LockPatternBinding bind(@NonNull View rootView) {
    int id;

    // Each lookup stores its id before the null check, so breaking out leaves id set to the first
    // view not found, which the exception below names.
    missingId: {
      id = R.id.patternView;
      PatternView patternView = (PatternView) rootView.findViewById(id);
      if (patternView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new LockPatternBinding((LinearLayout) rootView, patternView, titleView);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
