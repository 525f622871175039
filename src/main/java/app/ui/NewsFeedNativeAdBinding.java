/*
 * Binds a layout whose root is a LinearLayout holding a divider view and an AutoRefreshAdView.
 * bind checks both ids and throws with the resource name of the first missing one. inflate
 * inflates the layout without attaching it, adds it to the parent when asked, and then binds the
 * inflated root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;

/**
 * View binding for the layout {@code news_feed_native_ad}.
 */
public final class NewsFeedNativeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View lineGap;

  @NonNull
  public final AutoRefreshAdView newsNativeAdContainer;

  private NewsFeedNativeAdBinding(@NonNull LinearLayout rootLayout, @NonNull View lineGap,
      @NonNull AutoRefreshAdView newsNativeAdContainer) {
    this.rootLayout = rootLayout;
    this.lineGap = lineGap;
    this.newsNativeAdContainer = newsNativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NewsFeedNativeAdBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.line_gap;
      View lineGap = rootView.findViewById(R.id.line_gap);
      if (lineGap == null) {
        break missingId;
      }

      id = R.id.news_native_ad_container;
      AutoRefreshAdView newsNativeAdContainer = rootView.findViewById(R.id.news_native_ad_container);
      if (newsNativeAdContainer == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NewsFeedNativeAdBinding((LinearLayout) rootView, lineGap, newsNativeAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  @NonNull
  public static NewsFeedNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated view itself is returned and bound, while a given
    // parent still supplies its layout parameters. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.news_feed_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
