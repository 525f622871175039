/*
 * Binds item_pager_image, whose root view is also the only exposed ImageView, so bind performs no
 * child lookup.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * View binding for the layout item_pager_image.
 *
 * Provides direct, type-safe access to the individual views within
 * layout/item_pager_image.xml.
 */
public final class ItemPagerImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private ItemPagerImageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only when asked, so the parent
    // contributes only layout parameters.
    View root = inflater.inflate(R.layout.item_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImageBinding bind(@NonNull View rootView) {
    // With no findViewById call, nothing else would reject a null root, so it is checked
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView image = (ImageView) rootView;
    // rootView and image are the same object; a root that is not an ImageView fails the cast with
    // ClassCastException.
    return new ItemPagerImageBinding((ImageView) rootView, image);
  }
}
