/*
 * View binding for R.layout.notification, holding typed references to five TextViews and to the
 * root LinearLayout. inflate inflates the layout without attaching it, optionally adds it to the
 * parent, and calls bind. bind looks up each id in turn; the first one not found aborts with a
 * NullPointerException that names that resource.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class CpuNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cpuNotificationBtn;

  @NonNull
  public final TextView cpuNotificationContentDes;

  @NonNull
  public final TextView cpuNotificationTempNum;

  @NonNull
  public final TextView cpuNotificationTempUnit;

  @NonNull
  public final TextView cpuNotificationTitleDes;

  /**
   * This is the root view itself, the same object as rootView, not a child.
   */
  @NonNull
  public final LinearLayout container;

  private CpuNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cpuNotificationBtn, @NonNull TextView cpuNotificationContentDes,
      @NonNull TextView cpuNotificationTempNum, @NonNull TextView cpuNotificationTempUnit,
      @NonNull TextView cpuNotificationTitleDes, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.cpuNotificationBtn = cpuNotificationBtn;
    this.cpuNotificationContentDes = cpuNotificationContentDes;
    this.cpuNotificationTempNum = cpuNotificationTempNum;
    this.cpuNotificationTempUnit = cpuNotificationTempUnit;
    this.cpuNotificationTitleDes = cpuNotificationTitleDes;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpuNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpuNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a true attachToParent adds the view afterwards, so a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpuNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before calling findViewById, so when the block is left early id holds
    // the view that was missing.
    missingId: {
      id = R.id.cpu_notification_btn;
      TextView cpuNotificationBtn = rootView.findViewById(id);
      if (cpuNotificationBtn == null) {
        break missingId;
      }

      id = R.id.cpu_notification_content_des;
      TextView cpuNotificationContentDes = rootView.findViewById(id);
      if (cpuNotificationContentDes == null) {
        break missingId;
      }

      id = R.id.cpu_notification_temp_num;
      TextView cpuNotificationTempNum = rootView.findViewById(id);
      if (cpuNotificationTempNum == null) {
        break missingId;
      }

      id = R.id.cpu_notification_temp_unit;
      TextView cpuNotificationTempUnit = rootView.findViewById(id);
      if (cpuNotificationTempUnit == null) {
        break missingId;
      }

      id = R.id.cpu_notification_title_des;
      TextView cpuNotificationTitleDes = rootView.findViewById(id);
      if (cpuNotificationTitleDes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new CpuNotificationBinding((LinearLayout) rootView, cpuNotificationBtn,
          cpuNotificationContentDes, cpuNotificationTempNum, cpuNotificationTempUnit,
          cpuNotificationTitleDes, container);
    }
    // The exception message is a decoded prefix followed by the resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
