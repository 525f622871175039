/*
 * Looks up and holds every needed view of the activity_notification_white_list layout, so callers
 * use typed fields instead of repeated findViewById calls. inflate always inflates without
 * attaching, adds the result to the parent itself if asked, and then passes the new root to bind.
 * bind looks up the views one by one. It either builds the binding or, at the first absent view,
 * throws with that view's resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class NotificationWhiteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ListView whiteListView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchMaterial switchView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView whiteListLabel;

  @NonNull
  public final TextView switchLabel;

  @NonNull
  public final TextView settingLabel;

  @NonNull
  public final View dividerView;

  private NotificationWhiteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ListView whiteListView, @NonNull ProgressBar progressBar,
      @NonNull SwitchMaterial switchView, @NonNull RelativeLayout titleBar,
      @NonNull TextView whiteListLabel, @NonNull TextView switchLabel,
      @NonNull TextView settingLabel, @NonNull View dividerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.whiteListView = whiteListView;
    this.progressBar = progressBar;
    this.switchView = switchView;
    this.titleBar = titleBar;
    this.whiteListLabel = whiteListLabel;
    this.switchLabel = switchLabel;
    this.settingLabel = settingLabel;
    this.dividerView = dividerView;
  }

  /**
   * Returns the layout's outermost view, the one to pass to setContentView or return from
   * onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached always returns the layout's own root, which bind needs. With
    // attachToParent true but a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_notification_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWhiteListBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each step stores the id before the lookup and leaves the labelled block at the first null,
    // so after a break, id names exactly the view that was not found; for example, a missing
    // progress_bar leaves id at R.id.progress_bar.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.notification_white_list;
      ListView whiteListView = rootView.findViewById(id);
      if (whiteListView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sc_switch;
      SwitchMaterial switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_notification_setting_whiteList;
      TextView whiteListLabel = rootView.findViewById(id);
      if (whiteListLabel == null) {
        break missingId;
      }

      id = R.id.tv_notification_switch;
      TextView switchLabel = rootView.findViewById(id);
      if (switchLabel == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView settingLabel = rootView.findViewById(id);
      if (settingLabel == null) {
        break missingId;
      }

      id = R.id.v_line;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new NotificationWhiteListBinding((LinearLayout) rootView, backButton, whiteListView,
          progressBar, switchView, titleBar, whiteListLabel, switchLabel, settingLabel, dividerView
      );
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
