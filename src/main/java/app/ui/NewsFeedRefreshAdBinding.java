/*
 * View binding for the news feed refresh ad layout. It has a LinearLayout root, a gap view and an
 * AutoRefreshAdView container. The inflate overloads build the tree and pass the root to bind.
 * bind looks up both children and throws if either is absent.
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

public final class NewsFeedRefreshAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoRefreshAdView adContainer;

  @NonNull
  public final View lineGap;

  /**
   * The constructor takes lineGap before adContainer, which is the order bind finds them in, not
   * the order the fields are declared.
   */
  private NewsFeedRefreshAdBinding(@NonNull LinearLayout rootView,
      @NonNull View lineGap, @NonNull AutoRefreshAdView adContainer) {
    this.rootView = rootView;
    this.lineGap = lineGap;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedRefreshAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflating with attachToRoot false, so the parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static NewsFeedRefreshAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_feed_refresh_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedRefreshAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order, line_gap first. The first missing view ends the block, and
    // later ones are not checked.
    missingId: {
      id = R.id.line_gap;
      View lineGap = rootView.findViewById(id);
      if (lineGap == null) {
        break missingId;
      }

      id = R.id.news_refresh_ad_container;
      // The lookup result is typed as AutoRefreshAdView, so a view of another class under this id
      // fails with ClassCastException instead of the not-found exception.
      AutoRefreshAdView adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new NewsFeedRefreshAdBinding((LinearLayout) rootView, lineGap, adContainer);
    }
    // id still holds the lookup that failed, so the message names that view's resource. For
    // example, if line_gap is present and the container is missing, it names
    // news_refresh_ad_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
