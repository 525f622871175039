/*
 * Holds typed references to the views of the charge-guide lock screen dialog: a RelativeLayout
 * root with eight looked-up children, such as the battery images, the close image, the button text
 * and the fully-charged layout. inflate builds the tree from
 * charge_guide_lock_screen_dialog_layout and hands its root to bind, and bind can also wrap a view
 * inflated elsewhere. bind checks every child once, so code using the fields needs no further
 * lookups or null checks. A missing child ends in a NullPointerException naming its resource.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class ChargeGuideLockScreenDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout smartBatteryLayout;

  @NonNull
  public final ImageView smartChargeBattery;

  @NonNull
  public final TextView smartChargeButton;

  @NonNull
  public final ImageView smartChargeClose;

  @NonNull
  public final TextView smartChargeContainContent;

  @NonNull
  public final ImageView smartChargeFullyCharge;

  @NonNull
  public final RelativeLayout smartChargeFullyChargeLayout;

  @NonNull
  public final ImageView smartChargeImage;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ChargeGuideLockScreenDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout smartBatteryLayout, @NonNull ImageView smartChargeBattery,
      @NonNull TextView smartChargeButton, @NonNull ImageView smartChargeClose,
      @NonNull TextView smartChargeContainContent, @NonNull ImageView smartChargeFullyCharge,
      @NonNull RelativeLayout smartChargeFullyChargeLayout, @NonNull ImageView smartChargeImage) {
    this.rootView = rootView;
    this.smartBatteryLayout = smartBatteryLayout;
    this.smartChargeBattery = smartChargeBattery;
    this.smartChargeButton = smartChargeButton;
    this.smartChargeClose = smartChargeClose;
    this.smartChargeContainContent = smartChargeContainContent;
    this.smartChargeFullyCharge = smartChargeFullyCharge;
    this.smartChargeFullyChargeLayout = smartChargeFullyChargeLayout;
    this.smartChargeImage = smartChargeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, which is the inflated layout itself.
    return rootView;
  }

  @NonNull
  public static ChargeGuideLockScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeGuideLockScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, with parent supplying only layout params; the addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.charge_guide_lock_screen_dialog_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeGuideLockScreenDialogBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing id is reported.
    int id;
    // Each null result breaks out of this labelled block with id still set to the view that was
    // not found; the block returns only when all eight lookups succeed.
    missingId: {
      id = R.id.smart_battery_layout;
      RelativeLayout smartBatteryLayout = rootView.findViewById(id);
      if (smartBatteryLayout == null) {
        break missingId;
      }
      id = R.id.smart_charge_battery;
      ImageView smartChargeBattery = rootView.findViewById(id);
      if (smartChargeBattery == null) {
        break missingId;
      }
      id = R.id.smart_charge_button;
      TextView smartChargeButton = rootView.findViewById(id);
      if (smartChargeButton == null) {
        break missingId;
      }
      id = R.id.smart_charge_close;
      ImageView smartChargeClose = rootView.findViewById(id);
      if (smartChargeClose == null) {
        break missingId;
      }
      id = R.id.smart_charge_contain_content;
      TextView smartChargeContainContent = rootView.findViewById(id);
      if (smartChargeContainContent == null) {
        break missingId;
      }
      id = R.id.smart_charge_fully_charge;
      ImageView smartChargeFullyCharge = rootView.findViewById(id);
      if (smartChargeFullyCharge == null) {
        break missingId;
      }
      id = R.id.smart_charge_fully_charge_layout;
      RelativeLayout smartChargeFullyChargeLayout = rootView.findViewById(id);
      if (smartChargeFullyChargeLayout == null) {
        break missingId;
      }
      id = R.id.smart_charge_image;
      ImageView smartChargeImage = rootView.findViewById(id);
      if (smartChargeImage == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ChargeGuideLockScreenDialogBinding((RelativeLayout) rootView, smartBatteryLayout,
          smartChargeBattery, smartChargeButton, smartChargeClose, smartChargeContainContent,
          smartChargeFullyCharge, smartChargeFullyChargeLayout, smartChargeImage);
    }
    // getResourceName gives the full package:type/entry name of the missing view for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
