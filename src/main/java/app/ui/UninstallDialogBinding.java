package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

/**
 * The type Uninstall dialog binding.
 */
public final class UninstallDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Apps will be uninstalled.
   */
  @NonNull
  public final TextView appsWillBeUninstalled;

  /**
   * The Cancel button.
   */
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * The Dialog title.
   */
  @NonNull
  public final TextView dialogTitle;

  /**
   * The Uninstall apps button.
   */
  @NonNull
  public final MaterialButton uninstallAppsButton;

  private UninstallDialogBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView appsWillBeUninstalled, @NonNull final MaterialButton cancelButton, @NonNull final TextView dialogTitle, @NonNull final MaterialButton uninstallAppsButton) {
    this.rootView = rootView;
    this.appsWillBeUninstalled = appsWillBeUninstalled;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.uninstallAppsButton = uninstallAppsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate uninstall dialog binding.
   *
   * @param inflater the inflater
   * @return the uninstall dialog binding
   */
  @NonNull
  public static UninstallDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate uninstall dialog binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the uninstall dialog binding
   */
  @NonNull
  public static UninstallDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.uninstall_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return UninstallDialogBinding.bind(root);
  }

  /**
   * Bind uninstall dialog binding.
   *
   * @param rootView the root view
   * @return the uninstall dialog binding
   */
  @NonNull
  public static UninstallDialogBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.apps_will_be_uninstalled;
      TextView appsWillBeUninstalled = rootView.findViewById(id);
      if (appsWillBeUninstalled == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.uninstall_apps;
      MaterialButton uninstallAppsButton = rootView.findViewById(id);
      if (uninstallAppsButton == null) {
        break missingId;
      }

      return new UninstallDialogBinding((RelativeLayout) rootView, appsWillBeUninstalled,
          cancelButton, dialogTitle, uninstallAppsButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
