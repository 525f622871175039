/*
 * Binds the dialog_close_lock_screen layout, whose root is a LinearLayout, to typed fields for its
 * two TextViews. inflate creates the view tree and hands it to bind, and bind can also be called
 * on a tree inflated elsewhere. bind throws a NullPointerException naming the first view it cannot
 * find.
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

public final class CloseLockScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txClose;

  @NonNull
  public final TextView txThinkAgain;

  private CloseLockScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView txClose,
      @NonNull TextView txThinkAgain) {
    this.rootView = rootView;
    this.txClose = txClose;
    this.txThinkAgain = txThinkAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_close_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseLockScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this labelled block, id
    // names the first view that was not found.
    missingId: {
      id = R.id.tx_close;
      TextView txClose = rootView.findViewById(id);
      if (txClose == null) {
        break missingId;
      }

      id = R.id.tx_think_again;
      TextView txThinkAgain = rootView.findViewById(id);
      if (txThinkAgain == null) {
        break missingId;
      }

      return new CloseLockScreenBinding((LinearLayout) rootView, txClose, txThinkAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
