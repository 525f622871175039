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

import com.google.android.material.button.MaterialButton;
import com.xyz.dom.R;

public final class PermissionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView repairIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MaterialButton repairButton;

  @NonNull
  public final TextView titleText;

  private PermissionItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView repairIcon, @NonNull TextView infoText,
      @NonNull MaterialButton repairButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.repairIcon = repairIcon;
    this.infoText = infoText;
    this.repairButton = repairButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.app.booster.R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      ImageView icon = (ImageView) rootView.findViewById(R.id.iv_icon);
      if (icon == null) {
        id = R.id.iv_icon;
        break missingId;
      }

      ImageView repairIcon = (ImageView) rootView.findViewById(com.app.booster.R.id.iv_repair);
      if (repairIcon == null) {
        id = com.app.booster.R.id.iv_repair;
        break missingId;
      }

      TextView infoText = (TextView) rootView.findViewById(com.app.booster.R.id.tx_info);
      if (infoText == null) {
        id = com.app.booster.R.id.tx_info;
        break missingId;
      }

      MaterialButton repairButton = (MaterialButton) rootView.findViewById(com.app.booster.R.id.tx_repair);
      if (repairButton == null) {
        id = com.app.booster.R.id.tx_repair;
        break missingId;
      }

      TextView titleText = (TextView) rootView.findViewById(com.app.booster.R.id.tx_title);
      if (titleText == null) {
        id = com.app.booster.R.id.tx_title;
        break missingId;
      }

      return new PermissionItemBinding((RelativeLayout) rootView, icon, repairIcon, infoText,
          repairButton, titleText);
    }
    String missingId = StringDecoder.decode("")
        .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
