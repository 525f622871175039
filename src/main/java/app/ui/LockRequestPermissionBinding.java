/*
 * Holds typed references to the views of the dialog_lock_request_permission layout, so callers can
 * reach them without doing their own lookups. The inflate overloads create the view tree and pass
 * its root to bind. bind finds each child by id in a fixed order and returns a binding with every
 * reference set. If an id is not found, it throws a NullPointerException whose message ends with
 * the resource name of the first missing id. Ids come from two resource classes, R and
 * com.app.booster.R, and each must exist in the inflated layout or bind fails.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.boost.yidianclean.ydql.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances are created only through bind, since the constructor is private.
 */
public final class LockRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView storageIcon;

  @NonNull
  public final ImageView usageStatsIcon;

  @NonNull
  public final TextView storageMessage;

  @NonNull
  public final TextView usageStatsMessage;

  @NonNull
  public final TextView permissionMessage;

  @NonNull
  public final TextView permissionTitle;

  /**
   * Refers to the same object as rootView, because bind casts the root view itself into this field
   * rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final TextView usageStatsTitle;

  @NonNull
  public final ImageView footerIcon;

  private LockRequestPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ImageView storageIcon,
      @NonNull ImageView usageStatsIcon, @NonNull TextView storageMessage,
      @NonNull TextView usageStatsMessage, @NonNull TextView permissionMessage,
      @NonNull TextView permissionTitle, @NonNull ConstraintLayout container,
      @NonNull ImageView permissionIcon, @NonNull TextView storageTitle,
      @NonNull TextView usageStatsTitle, @NonNull ImageView footerIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.storageIcon = storageIcon;
    this.usageStatsIcon = usageStatsIcon;
    this.storageMessage = storageMessage;
    this.usageStatsMessage = usageStatsMessage;
    this.permissionMessage = permissionMessage;
    this.permissionTitle = permissionTitle;
    this.container = container;
    this.permissionIcon = permissionIcon;
    this.storageTitle = storageTitle;
    this.usageStatsTitle = usageStatsTitle;
    this.footerIcon = footerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the view is then
   * added with parent.addView, which throws NullPointerException on a null parent.
   */
  @NonNull
  public static LockRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters for the new
    // root. Attaching is left to the explicit addView below, so bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(com.app.booster.R.layout.dialog_lock_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockRequestPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block is left with break as soon as a lookup returns null. At that point id
    // still holds the id that failed, which the code after the block turns into the exception
    // message.
    missingId: {
      id = R.id.ob;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.app.booster.R.id.icon_permission_storage;
      ImageView storageIcon = rootView.findViewById(id);
      if (storageIcon == null) {
        break missingId;
      }

      id = com.app.booster.R.id.icon_permission_usagestats;
      ImageView usageStatsIcon = rootView.findViewById(id);
      if (usageStatsIcon == null) {
        break missingId;
      }

      id = com.app.booster.R.id.message_storage;
      TextView storageMessage = rootView.findViewById(id);
      if (storageMessage == null) {
        break missingId;
      }

      id = com.app.booster.R.id.message_usagestats;
      TextView usageStatsMessage = rootView.findViewById(id);
      if (usageStatsMessage == null) {
        break missingId;
      }

      id = com.app.booster.R.id.permission_message;
      TextView permissionMessage = rootView.findViewById(id);
      if (permissionMessage == null) {
        break missingId;
      }

      id = com.app.booster.R.id.permission_title;
      TextView permissionTitle = rootView.findViewById(id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so this step cannot break out of the block, but a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ag1;
      ImageView permissionIcon = rootView.findViewById(id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = com.app.booster.R.id.title_storage;
      TextView storageTitle = rootView.findViewById(id);
      if (storageTitle == null) {
        break missingId;
      }

      id = com.app.booster.R.id.title_usagestats;
      TextView usageStatsTitle = rootView.findViewById(id);
      if (usageStatsTitle == null) {
        break missingId;
      }

      id = R.id.aol;
      ImageView footerIcon = rootView.findViewById(id);
      if (footerIcon == null) {
        break missingId;
      }

      return new LockRequestPermissionBinding((ConstraintLayout) rootView, actionButton,
          storageIcon, usageStatsIcon, storageMessage, usageStatsMessage, permissionMessage,
          permissionTitle, container, permissionIcon, storageTitle, usageStatsTitle, footerIcon);
    }
    // getResourceName turns the int id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
