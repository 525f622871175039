/*
 * Binds result_card_layout_title_one to an object holding its LinearLayout root, several text
 * views, two RelativeLayouts and a ThermometerView. inflate creates the layout and can attach it
 * to a parent, then bind resolves seven children by id in a fixed order. The first id not found
 * aborts with a NullPointerException carrying its resource name, so no binding exists with a null
 * view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.ThermometerView;

/**
 * View binding for the layout result_card_layout_title_one.
 *
 * Provides direct, type-safe access to the individual views within
 * layout/result_card_layout_title_one.xml.
 */
public final class ResultCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView noTitleContentText;

  @NonNull
  public final RelativeLayout achieveLayout;

  @NonNull
  public final RelativeLayout titleContentLayout;

  @NonNull
  public final TextView titleNumText;

  @NonNull
  public final TextView titleUnitText;

  @NonNull
  public final ThermometerView thermometerView;

  /**
   * Refers to the root itself rather than a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout containerLayout;

  private ResultCardBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView noTitleContentText, @NonNull RelativeLayout achieveLayout,
      @NonNull RelativeLayout titleContentLayout, @NonNull TextView titleNumText,
      @NonNull TextView titleUnitText, @NonNull ThermometerView thermometerView,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.noTitleContentText = noTitleContentText;
    this.achieveLayout = achieveLayout;
    this.titleContentLayout = titleContentLayout;
    this.titleNumText = titleNumText;
    this.titleUnitText = titleUnitText;
    this.thermometerView = thermometerView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the new view. Attaching happens afterwards and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.result_card_layout_title_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultCardBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id left on the failing id, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.achieve_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.achieve_no_title_content;
      TextView noTitleContentText = rootView.findViewById(id);
      if (noTitleContentText == null) {
        break missingId;
      }

      id = R.id.achieve_rl;
      RelativeLayout achieveLayout = rootView.findViewById(id);
      if (achieveLayout == null) {
        break missingId;
      }

      id = R.id.achieve_title_content;
      RelativeLayout titleContentLayout = rootView.findViewById(id);
      if (titleContentLayout == null) {
        break missingId;
      }

      id = R.id.achieve_title_num;
      TextView titleNumText = rootView.findViewById(id);
      if (titleNumText == null) {
        break missingId;
      }

      id = R.id.achieve_title_unit;
      TextView titleUnitText = rootView.findViewById(id);
      if (titleUnitText == null) {
        break missingId;
      }

      id = R.id.thermometer_view;
      ThermometerView thermometerView = rootView.findViewById(id);
      if (thermometerView == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root. Both this cast and the one below
      // throw ClassCastException for a root of another type.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new ResultCardBinding((LinearLayout) rootView, contentText, noTitleContentText,
          achieveLayout, titleContentLayout, titleNumText, titleUnitText, thermometerView,
          containerLayout);
    }
    // getResourceName gives the full package, type and entry name of the id, so the message
    // identifies exactly which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
