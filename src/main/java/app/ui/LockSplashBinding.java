/*
 * Holds typed references to the views of one screen layout, including a nested header bar wrapped
 * in its own binding. Callers create it through inflate, which inflates the layout without
 * attaching it, optionally adds it to a parent and hands the root to bind; bind can also be called
 * directly on a root that is already inflated. bind looks up each view by id in a fixed order and
 * throws a NullPointerException naming the first one absent, so a returned binding has every field
 * set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public final class LockSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTip;

  /**
   * Built by passing the view found under the header bar id to HeaderBarBinding.bind.
   */
  @NonNull
  public final HeaderBarBinding headerBar;

  @NonNull
  public final ImageView lockSettingIcon;

  @NonNull
  public final MaterialButton lockOpen;

  /**
   * Not a separate child: bind fills it with the root view itself, so it and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final RecyclerView whiteRecyclerView;

  private LockSplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTip,
      @NonNull HeaderBarBinding headerBar, @NonNull ImageView lockSettingIcon,
      @NonNull MaterialButton lockOpen, @NonNull ConstraintLayout contentLayout,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tipMessage,
      @NonNull TextView topTitle, @NonNull RecyclerView whiteRecyclerView) {
    this.rootView = rootView;
    this.bottomTip = bottomTip;
    this.headerBar = headerBar;
    this.lockSettingIcon = lockSettingIcon;
    this.lockOpen = lockOpen;
    this.contentLayout = contentLayout;
    this.shimmerLayout = shimmerLayout;
    this.tipMessage = tipMessage;
    this.topTitle = topTitle;
    this.whiteRecyclerView = whiteRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout params, and
    // the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_lock_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.bottom_tip;
      TextView bottomTip = rootView.findViewById(id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.header_bar;
      View headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }
      // Whatever HeaderBarBinding.bind throws propagates directly and does not pass through the
      // missing-id report below.
      HeaderBarBinding binding_headerBar = HeaderBarBinding.bind(headerBar);

      id = R.id.icon_lock_setting_top;
      ImageView lockSettingIcon = rootView.findViewById(id);
      if (lockSettingIcon == null) {
        break missingId;
      }

      id = R.id.lock_open;
      MaterialButton lockOpen = rootView.findViewById(id);
      if (lockOpen == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here rather than the named-id error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sh_fl;
      ShimmerFrameLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tip_message;
      TextView tipMessage = rootView.findViewById(id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.white_recyclerView;
      RecyclerView whiteRecyclerView = rootView.findViewById(id);
      if (whiteRecyclerView == null) {
        break missingId;
      }

      return new LockSplashBinding((ConstraintLayout) rootView, bottomTip, binding_headerBar,
          lockSettingIcon, lockOpen, contentLayout, shimmerLayout, tipMessage, topTitle,
          whiteRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
