package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.module.locker.view.PatternView;

public final class PatternVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final PatternView patternView;

  private PatternVerifyBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PatternView patternView) {
    this.rootLayout = rootLayout;
    this.patternView = patternView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PatternVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lock_pattern_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pattern_view;
      PatternView patternView = (PatternView) rootView.findViewById(id);
      if (patternView == null) {
        break missingId;
      }

      return new PatternVerifyBinding((ConstraintLayout) rootView, patternView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
