/*
 * Binds three child views to typed fields so callers reach them without repeated lookups. inflate
 * adds the layout into the given parent and then binds from that parent, so the parent itself is
 * the binding root. bind fails fast with a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.view.FontTextView;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoRefreshAdView adViewSimilar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FontTextView tipsText;

  private EmptyViewBinding(@NonNull View rootView, @NonNull AutoRefreshAdView adViewSimilar,
      @NonNull ImageView imageView, @NonNull FontTextView tipsText) {
    this.rootView = rootView;
    this.adViewSimilar = adViewSimilar;
    this.imageView = imageView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check runs before inflating, because the two-argument inflate attaches its result
    // to parent and bind then searches parent itself.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    inflater.inflate(R.layout.dx_empty_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ad_view_similar;
      AutoRefreshAdView adViewSimilar = rootView.findViewById(id);
      if (adViewSimilar == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tips;
      FontTextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      return new EmptyViewBinding(rootView, adViewSimilar, imageView, tipsText);
    }
    // Only a break reaches this point, and id still holds the last id tried, which getResourceName
    // turns into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
