/*
 * Wraps an inflated checkable_image_item_layout in an object that exposes its root RelativeLayout,
 * four image views and a SmoothCheckBox. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order. If an id is not found, bind throws a NullPointerException naming
 * the first such id, so a binding is only built when every view is present.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.shoveller.wxclean.view.SmoothCheckBox;

/**
 * View binding for the layout checkable_image_item_layout.
 *
 * Provides direct, type-safe access to the individual views within
 * layout/checkable_image_item_layout.xml.
 */
public final class ItemCheckableImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bestIcon;

  @NonNull
  public final ImageView bestIconBg;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final SmoothCheckBox checkBox;

  private ItemCheckableImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bestIcon, @NonNull ImageView bestIconBg, @NonNull ImageView imageView,
      @NonNull ImageView playIcon, @NonNull SmoothCheckBox checkBox) {
    this.rootView = rootView;
    this.bestIcon = bestIcon;
    this.bestIconBg = bestIconBg;
    this.imageView = imageView;
    this.playIcon = playIcon;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so the parent still
    // supplies layout parameters. A true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.checkable_image_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckableImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.icon_isBest;
      ImageView bestIcon = rootView.findViewById(id);
      if (bestIcon == null) {
        break missingId;
      }

      id = R.id.icon_isBest_bg;
      ImageView bestIconBg = rootView.findViewById(id);
      if (bestIconBg == null) {
        break missingId;
      }

      // This id comes from com.xyz.dom.R, unlike the other ids, which come from the app's R class.
      id = com.xyz.dom.R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.rl_check;
      SmoothCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ItemCheckableImageBinding((RelativeLayout) rootView, bestIcon, bestIconBg,
          imageView, playIcon, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
