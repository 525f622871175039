/*
 * Binds the permission dialog layout, a LinearLayout root with a close image and two text views,
 * to typed fields. inflate loads the layout and optionally adds it to a parent, then calls bind.
 * bind finds each view by id. It either returns a complete binding or throws naming the first id
 * not found.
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

public final class DialogAutoPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView txHasRepair;

  @NonNull
  public final TextView txNotRepair;

  private DialogAutoPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView txHasRepair, @NonNull TextView txNotRepair) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.txHasRepair = txHasRepair;
    this.txNotRepair = txNotRepair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; it must be non-null when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_auto_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the code after the labeled block can report which view
    // was missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tx_has_repair;
      TextView txHasRepair = rootView.findViewById(id);
      if (txHasRepair == null) {
        break missingId;
      }

      id = R.id.tx_not_repair;
      TextView txNotRepair = rootView.findViewById(id);
      if (txNotRepair == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogAutoPermissionBinding((LinearLayout) rootView, ivClose, txHasRepair,
          txNotRepair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
