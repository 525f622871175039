/*
 * Holds typed references to the views of item_children_children_layout under a FrameLayout root:
 * an image, a MaterialCheckBox and two text views. The inflate overloads create the layout and
 * pass it to bind. bind looks up each child by id and either builds the binding or throws, naming
 * the first missing view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemChildrenChildrenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trashText;

  private ItemChildrenChildrenBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull MaterialCheckBox checkBox, @NonNull TextView title, @NonNull TextView trashText) {
    this.rootView = rootView;
    this.image = image;
    this.checkBox = checkBox;
    this.title = title;
    this.trashText = trashText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildrenChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildrenChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and the row is added to it at most once, by
    // the step below. Attaching therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_children_children_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildrenChildrenBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set to the missing view's id. For example, if the
    // trash text is absent, the exception names item_children_children_trash_text.
    missingId: {
      id = R.id.item_children_children_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_children_children_image_checked;
      MaterialCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_children_children_text;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.item_children_children_trash_text;
      TextView trashText = rootView.findViewById(id);
      if (trashText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException at this
      // cast.
      return new ItemChildrenChildrenBinding((FrameLayout) rootView, image, checkBox, title,
          trashText);
    }
    // Reached only through a break; the missing resource name is appended to a decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
