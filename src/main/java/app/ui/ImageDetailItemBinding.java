/*
 * View binding for the image detail item layout, which has a RelativeLayout root holding one
 * PhotoView. The inflate overloads build the view tree, and bind looks up the child and wraps it.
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
import com.github.chrisbanes.photoview.PhotoView;

public final class ImageDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView iv;

  private ImageDetailItemBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so that layout params come from it, but attachment is done
   * separately by addView. The parent must therefore be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ImageDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_detail_gralley_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this labeled block by break is the only path to the throw below. The id variable
    // then still holds the id whose view was not found.
    missingId: {
      id = R.id.iv;
      PhotoView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type raises
      // ClassCastException here.
      return new ImageDetailItemBinding((RelativeLayout) rootView, iv);
    }
    // The thrown message ends with the resource name of the missing view, for example its entry
    // name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
