/*
 * Binds the permission dialog layout: it holds the LinearLayout root and five child views, found
 * by id, as final fields so callers reach them without further lookups. Callers either pass an
 * already inflated view to bind, or call inflate, which inflates the layout and then hands the
 * result to bind. bind stops at the first id it cannot find and throws a NullPointerException
 * naming that resource, so a layout lacking any of the five views fails at bind time rather than
 * on later use.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * A view binding for {@link layout#layout_permission_dialog} XML file.
 */
@SuppressWarnings("ConstantConditions")
public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView messageText;

  private PermissionDialogBinding(@NonNull LinearLayout root, @NonNull TextView cancelButton,
      @NonNull ImageView closeIcon, @NonNull ImageView tipIcon, @NonNull TextView okButton,
      @NonNull TextView messageText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.closeIcon = closeIcon;
    this.tipIcon = tipIcon;
    this.okButton = okButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so when a lookup returns null, breaking
    // out of this block leaves that id for the error message below.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_permission_tip;
      ImageView tipIcon = (ImageView) rootView.findViewById(id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okButton = (TextView) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_permission_dialog_msg;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException.
      return new PermissionDialogBinding((LinearLayout) rootView, cancelButton, closeIcon, tipIcon,
          okButton, messageText);
    }
    // Turns the failed id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.a("").concat(missingId));
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, since inflating with attachment would return
    // the parent instead of the layout root that bind needs; passing parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
