/*
 * Binds the views of one expandable list row from item_expandable_listview: a check area with its
 * IndeterminateCheckBox and progress bar, arrow and logo images, name and size texts and an
 * item_top view. Inflation goes through bind, which finds each id in order and either builds the
 * binding or throws with the first missing id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.indeterminatable.IndeterminateCheckBox;

/**
 * Náhled zobrazení do: item_expandable_listview.xml
 */
public final class ItemExpandableBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final IndeterminateCheckBox checkBox;

  @NonNull
  public final ProgressBar checkProgress;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  /**
   * Typed only as View, so bind accepts whatever widget carries the item_top id.
   */
  @NonNull
  public final View itemTop;

  private ItemExpandableBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout checkLayout, @NonNull IndeterminateCheckBox checkBox,
      @NonNull ProgressBar checkProgress, @NonNull ImageView arrowImage,
      @NonNull ImageView logoImage, @NonNull TextView nameText, @NonNull TextView sizeText,
      @NonNull View itemTop) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.checkBox = checkBox;
    this.checkProgress = checkProgress;
    this.arrowImage = arrowImage;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.itemTop = itemTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent needs a non-null parent because addView is called on it directly; inflating
    // with false first lets the parent supply layout params without attaching the view twice.
    View root = inflater.inflate(R.layout.item_expandable_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup runs from check_layout to item_top, so with several ids missing the one reported is the
   * earliest in that order.
   */
  @NonNull
  public static ItemExpandableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.check_layout;
      FrameLayout checkLayout = rootView.findViewById(id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.item_expandable_checkbox;
      IndeterminateCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_expandable_image_checked;
      ProgressBar checkProgress = rootView.findViewById(id);
      if (checkProgress == null) {
        break missingId;
      }

      id = R.id.item_expandable_image_upOrdown;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.item_expandable_logo;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.item_expandable_name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_expandable_size_text;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.item_top;
      View itemTop = rootView.findViewById(id);
      if (itemTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemExpandableBinding((RelativeLayout) rootView, checkLayout, checkBox,
          checkProgress, arrowImage, logoImage, nameText, sizeText, itemTop);
    }
    // id holds the id whose lookup returned null when the block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
