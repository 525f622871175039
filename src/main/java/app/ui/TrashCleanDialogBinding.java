/*
 * Binds the activity_dialog layout. The inflate overloads inflate it and pass the root to bind,
 * which looks up seven children in field order and throws a NullPointerException naming the first
 * id it cannot find. The root must be a RelativeLayout, which the cast checks when the binding is
 * built.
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

/**
 * The view binding class for the {@code activity_dialog} layout.
 */
public final class TrashCleanDialogBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  private final RelativeLayout root;

  /** The view for the {@code trash_clean_apk_icon} view. */
  @NonNull
  public final ImageView icon;

  /** The view for the {@code trash_clean_apk_msg} view. */
  @NonNull
  public final TextView message;

  /** The view for the {@code trash_clean_dialog_cancel} view. */
  @NonNull
  public final TextView cancelButton;

  /** The view for the {@code trash_clean_dialog_clean} view. */
  @NonNull
  public final TextView cleanButton;

  /** The view for the {@code trash_clean_dialog_layout} view. */
  @NonNull
  public final RelativeLayout layout;

  /** The view for the {@code trash_clean_dialog_layout_divider} view. */
  @NonNull
  public final View divider;

  /** The view for the {@code trash_clean_dialog_title} view. */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all seven children confirmed present.
   */
  private TrashCleanDialogBinding(
      @NonNull RelativeLayout root,
      @NonNull ImageView icon,
      @NonNull TextView message,
      @NonNull TextView cancelButton,
      @NonNull TextView cleanButton,
      @NonNull RelativeLayout layout,
      @NonNull View divider,
      @NonNull TextView titleText) {
    this.root = root;
    this.icon = icon;
    this.message = message;
    this.cancelButton = cancelButton;
    this.cleanButton = cleanButton;
    this.layout = layout;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrashCleanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static TrashCleanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static TrashCleanDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the missing view.
    // For example, a layout without trash_clean_dialog_clean fails after icon, message and
    // cancelButton were found.
    missingId: {
      id = R.id.trash_clean_apk_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.trash_clean_apk_msg;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.trash_clean_dialog_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.trash_clean_dialog_clean;
      TextView cleanButton = rootView.findViewById(id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.trash_clean_dialog_layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.trash_clean_dialog_layout_divider;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.trash_clean_dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast is the last check: a root of another type throws ClassCastException only after
      // all children are found.
      return new TrashCleanDialogBinding((RelativeLayout) rootView, icon, message, cancelButton,
          cleanButton, layout, divider, titleText);
    }
    // getResourceName converts the numeric id to its resource name, which is appended to a decoded
    // prefix for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
