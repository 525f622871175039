/*
 * View binding for the card layout. inflate inflates the layout and attaches it to the parent only
 * when asked. bind then looks up the list and the view stub and builds the binding only when both
 * are found, casting the root to FrameLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class CardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView cardList;

  @NonNull
  public final ViewStub resultGuideStub;

  private CardLayoutBinding(@NonNull FrameLayout rootView, @NonNull ListView cardList,
      @NonNull ViewStub resultGuideStub) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.resultGuideStub = resultGuideStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root itself is returned; it is added by hand below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on break id names the first missing view, and
    // its resource name is appended to the exception message.
    missingId: {
      id = R.id.card_list;
      ListView cardList = rootView.findViewById(id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.result_page_guide_view_stub;
      ViewStub resultGuideStub = rootView.findViewById(id);
      if (resultGuideStub == null) {
        break missingId;
      }

      return new CardLayoutBinding((FrameLayout) rootView, cardList, resultGuideStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
