/*
 * Binds the similar-image group row layout to typed fields. The row is a LinearLayout root holding
 * count and group name text views, an image, and a MyGridView. inflate loads the row and
 * optionally attaches it to a parent before bind runs. bind looks up the four children in order.
 * It either returns a complete binding or throws with the resource name of the first missing id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ui.similar_image.MyGridView;

public final class LayoutItemSimilarGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView img;

  @NonNull
  public final MyGridView itemGridView;

  private LayoutItemSimilarGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView groupName, @NonNull ImageView img, @NonNull MyGridView itemGridView) {
    this.rootView = rootView;
    this.count = count;
    this.groupName = groupName;
    this.img = img;
    this.itemGridView = itemGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSimilarGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSimilarGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row keeps its own root; passing a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_similar_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSimilarGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of the labeled block leaves the failing id
    // for the error message.
    missingId: {
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_grid_view;
      MyGridView itemGridView = rootView.findViewById(id);
      if (itemGridView == null) {
        break missingId;
      }

      // The cast expects the row root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutItemSimilarGroupBinding((LinearLayout) rootView, count, groupName, img,
          itemGridView);
    }
    // The thrown message ends with the missing view's full resource name, which identifies the
    // broken layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
