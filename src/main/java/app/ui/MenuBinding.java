/*
 * Holds typed references to the views of the activity_menu layout, so callers reach each view
 * through a field instead of looking it up again. inflate inflates the layout and passes its root
 * to bind. bind looks up each view by id in a fixed order and either builds the binding from all
 * of them or throws at the first one that is missing. Some ids come from the imported R class and
 * the others from com.app.booster.R, which also supplies the layout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.xyz.dom.R;

/**
 * Implementing ViewBinding lets generic code reach the inflated root through getRoot without
 * knowing this class.
 */
public final class MenuBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it was given, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clLocationPermission;

  @NonNull
  public final ConstraintLayout clPermissionExplain;

  @NonNull
  public final ConstraintLayout clPhoneInfoPermission;

  @NonNull
  public final ConstraintLayout clStoragePermission;

  @NonNull
  public final RelativeLayout fakeWhiteListBtn;

  @NonNull
  public final SwitchMaterial fakeWhiteListSwitch;

  @NonNull
  public final LinearLayout generalLayout;

  @NonNull
  public final LinearLayout llLogLayout;

  @NonNull
  public final RelativeLayout lockScreenBtn;

  @NonNull
  public final SwitchMaterial lockScreenSwitch;

  @NonNull
  public final RelativeLayout rlAdSw;

  @NonNull
  public final SwitchMaterial swAd;

  @NonNull
  public final TextView tempUnit;

  @NonNull
  public final RelativeLayout tempUnitButton;

  @NonNull
  public final AppCompatTextView tvClearLog;

  @NonNull
  public final TextView tvLocationPermission;

  @NonNull
  public final ImageView tvLocationPermissionArrow;

  @NonNull
  public final TextView tvPhoneInfoPermission;

  @NonNull
  public final ImageView tvPhoneInfoPermissionArrow;

  @NonNull
  public final AppCompatTextView tvShareScene;

  @NonNull
  public final AppCompatTextView tvShareScreen;

  @NonNull
  public final TextView tvStoragePermission;

  @NonNull
  public final ImageView tvStoragePermissionArrow;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind:
   * several neighbouring parameters share a type, so a swap would still compile and bind views to
   * the wrong fields.
   */
  private MenuBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clLocationPermission,
      @NonNull ConstraintLayout clPermissionExplain,
      @NonNull ConstraintLayout clPhoneInfoPermission,
      @NonNull ConstraintLayout clStoragePermission, @NonNull RelativeLayout fakeWhiteListBtn,
      @NonNull SwitchMaterial fakeWhiteListSwitch, @NonNull LinearLayout generalLayout,
      @NonNull LinearLayout llLogLayout, @NonNull RelativeLayout lockScreenBtn,
      @NonNull SwitchMaterial lockScreenSwitch, @NonNull RelativeLayout rlAdSw,
      @NonNull SwitchMaterial swAd, @NonNull TextView tempUnit,
      @NonNull RelativeLayout tempUnitButton, @NonNull AppCompatTextView tvClearLog,
      @NonNull TextView tvLocationPermission, @NonNull ImageView tvLocationPermissionArrow,
      @NonNull TextView tvPhoneInfoPermission, @NonNull ImageView tvPhoneInfoPermissionArrow,
      @NonNull AppCompatTextView tvShareScene, @NonNull AppCompatTextView tvShareScreen,
      @NonNull TextView tvStoragePermission, @NonNull ImageView tvStoragePermissionArrow) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.clLocationPermission = clLocationPermission;
    this.clPermissionExplain = clPermissionExplain;
    this.clPhoneInfoPermission = clPhoneInfoPermission;
    this.clStoragePermission = clStoragePermission;
    this.fakeWhiteListBtn = fakeWhiteListBtn;
    this.fakeWhiteListSwitch = fakeWhiteListSwitch;
    this.generalLayout = generalLayout;
    this.llLogLayout = llLogLayout;
    this.lockScreenBtn = lockScreenBtn;
    this.lockScreenSwitch = lockScreenSwitch;
    this.rlAdSw = rlAdSw;
    this.swAd = swAd;
    this.tempUnit = tempUnit;
    this.tempUnitButton = tempUnitButton;
    this.tvClearLog = tvClearLog;
    this.tvLocationPermission = tvLocationPermission;
    this.tvLocationPermissionArrow = tvLocationPermissionArrow;
    this.tvPhoneInfoPermission = tvPhoneInfoPermission;
    this.tvPhoneInfoPermissionArrow = tvPhoneInfoPermissionArrow;
    this.tvShareScene = tvShareScene;
    this.tvShareScreen = tvShareScreen;
    this.tvStoragePermission = tvStoragePermission;
    this.tvStoragePermissionArrow = tvStoragePermissionArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind, which is also the view that inflate adds to the
    // parent.
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs, while a non-null parent still supplies layout params. Attaching is
    // done separately, and parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(com.app.booster.R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each break leaves this labeled block with id still set to the view that was not found; if
    // every lookup succeeds, the method returns from inside the block, so the code after it runs
    // only on failure.
    missingId: {
      // findViewById matches integer ids and also checks the root itself before its descendants,
      // so a view is found only if the layout gave it exactly this value from the imported R
      // class.
      id = R.id.action_bar;
      RelativeLayout actionBar = rootView.findViewById(R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }

      // From here on most ids come from com.app.booster.R, the same class the layout was inflated
      // from.
      id = com.app.booster.R.id.btn_back;
      ImageView btnBack = rootView.findViewById(com.app.booster.R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = com.app.booster.R.id.cl_location_permission;
      ConstraintLayout clLocationPermission = rootView.findViewById(com.app.booster.R.id.cl_location_permission);
      if (clLocationPermission == null) {
        break missingId;
      }

      id = com.app.booster.R.id.cl_permission_explain;
      ConstraintLayout clPermissionExplain = rootView.findViewById(com.app.booster.R.id.cl_permission_explain);
      if (clPermissionExplain == null) {
        break missingId;
      }

      id = com.app.booster.R.id.cl_phone_info_permission;
      ConstraintLayout clPhoneInfoPermission = rootView.findViewById(com.app.booster.R.id.cl_phone_info_permission);
      if (clPhoneInfoPermission == null) {
        break missingId;
      }

      id = com.app.booster.R.id.cl_storage_permission;
      ConstraintLayout clStoragePermission = rootView.findViewById(com.app.booster.R.id.cl_storage_permission);
      if (clStoragePermission == null) {
        break missingId;
      }

      id = com.app.booster.R.id.fake_white_list_btn;
      RelativeLayout fakeWhiteListBtn = rootView.findViewById(com.app.booster.R.id.fake_white_list_btn);
      if (fakeWhiteListBtn == null) {
        break missingId;
      }

      id = com.app.booster.R.id.fake_white_list_switch;
      // findViewById is generic, so the declared type is the cast applied; a view of another class
      // under this id fails with ClassCastException rather than reaching the null check.
      SwitchMaterial fakeWhiteListSwitch = rootView.findViewById(com.app.booster.R.id.fake_white_list_switch);
      if (fakeWhiteListSwitch == null) {
        break missingId;
      }

      // Like action_bar, general_layout is taken from the imported R class rather than from
      // com.app.booster.R.
      id = R.id.general_layout;
      LinearLayout generalLayout = rootView.findViewById(R.id.general_layout);
      if (generalLayout == null) {
        break missingId;
      }

      id = com.app.booster.R.id.ll_log_layout;
      LinearLayout llLogLayout = rootView.findViewById(com.app.booster.R.id.ll_log_layout);
      if (llLogLayout == null) {
        break missingId;
      }

      id = com.app.booster.R.id.lock_screen_btn;
      RelativeLayout lockScreenBtn = rootView.findViewById(com.app.booster.R.id.lock_screen_btn);
      if (lockScreenBtn == null) {
        break missingId;
      }

      id = com.app.booster.R.id.lock_screen_switch;
      SwitchMaterial lockScreenSwitch = rootView.findViewById(com.app.booster.R.id.lock_screen_switch);
      if (lockScreenSwitch == null) {
        break missingId;
      }

      id = com.app.booster.R.id.rl_ad_sw;
      RelativeLayout rlAdSw = rootView.findViewById(com.app.booster.R.id.rl_ad_sw);
      if (rlAdSw == null) {
        break missingId;
      }

      id = com.app.booster.R.id.sw_ad;
      SwitchMaterial swAd = rootView.findViewById(com.app.booster.R.id.sw_ad);
      if (swAd == null) {
        break missingId;
      }

      id = com.app.booster.R.id.temp_unit;
      TextView tempUnit = rootView.findViewById(com.app.booster.R.id.temp_unit);
      if (tempUnit == null) {
        break missingId;
      }

      id = com.app.booster.R.id.temp_unit_button;
      RelativeLayout tempUnitButton = rootView.findViewById(com.app.booster.R.id.temp_unit_button);
      if (tempUnitButton == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_clear_log;
      AppCompatTextView tvClearLog = rootView.findViewById(com.app.booster.R.id.tv_clear_log);
      if (tvClearLog == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_location_permission;
      TextView tvLocationPermission = rootView.findViewById(com.app.booster.R.id.tv_location_permission);
      if (tvLocationPermission == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_location_permission_arrow;
      ImageView tvLocationPermissionArrow = rootView.findViewById(com.app.booster.R.id.tv_location_permission_arrow);
      if (tvLocationPermissionArrow == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_phone_info_permission;
      TextView tvPhoneInfoPermission = rootView.findViewById(com.app.booster.R.id.tv_phone_info_permission);
      if (tvPhoneInfoPermission == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_phone_info_permission_arrow;
      ImageView tvPhoneInfoPermissionArrow = rootView.findViewById(com.app.booster.R.id.tv_phone_info_permission_arrow);
      if (tvPhoneInfoPermissionArrow == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_share_scene;
      AppCompatTextView tvShareScene = rootView.findViewById(com.app.booster.R.id.tv_share_scene);
      if (tvShareScene == null) {
        break missingId;
      }

      // tv_share_scene and tv_share_screen are separate ids with near-identical names and the same
      // type, so each variable must stay paired with its own constant.
      id = com.app.booster.R.id.tv_share_screen;
      AppCompatTextView tvShareScreen = rootView.findViewById(com.app.booster.R.id.tv_share_screen);
      if (tvShareScreen == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_storage_permission;
      TextView tvStoragePermission = rootView.findViewById(com.app.booster.R.id.tv_storage_permission);
      if (tvStoragePermission == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_storage_permission_arrow;
      ImageView tvStoragePermissionArrow = rootView.findViewById(com.app.booster.R.id.tv_storage_permission_arrow);
      if (tvStoragePermissionArrow == null) {
        break missingId;
      }

      // The cast needs the given root to be a LinearLayout; any other type throws
      // ClassCastException here, after all the lookups have passed.
      return new MenuBinding((LinearLayout) rootView, actionBar, btnBack, clLocationPermission,
          clPermissionExplain, clPhoneInfoPermission, clStoragePermission, fakeWhiteListBtn,
          fakeWhiteListSwitch, generalLayout, llLogLayout, lockScreenBtn, lockScreenSwitch,
          rlAdSw, swAd, tempUnit, tempUnitButton, tvClearLog, tvLocationPermission,
          tvLocationPermissionArrow, tvPhoneInfoPermission, tvPhoneInfoPermissionArrow,
          tvShareScene, tvShareScreen, tvStoragePermission, tvStoragePermissionArrow);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, such as
    // com.app.booster:id/btn_back, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
