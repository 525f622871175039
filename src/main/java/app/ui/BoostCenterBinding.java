/*
 * View binding for the boost center layout. inflate builds the layout and passes it to bind. bind
 * looks up the cancel and confirm buttons, the close icon, the icon and the permission text by id,
 * and wraps them together with the ConstraintLayout root. A missing view makes bind throw a
 * NullPointerException naming that id's resource, so a returned binding has every field set.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class BoostCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView permissionContent;

  private BoostCenterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull AppCompatTextView btnConfirm, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView permissionContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.permissionContent = permissionContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_boost_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostCenterBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each lookup stores its id before searching, so breaking out leaves id holding
    // the view that was missing.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // This id comes from the com.xyz.dom R class, not from the app's own R.
      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.permission_content;
      AppCompatTextView permissionContent = rootView.findViewById(id);
      if (permissionContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind must receive this layout's root view.
      return new BoostCenterBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, ivClose,
          ivIcon, permissionContent);
    }
    // getResourceName turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.a("").concat(missingId));
  }
}
