/*
 * View binding for a list-item layout. inflate builds the view tree and bind looks up its five
 * child views by id, returning a holder whose final fields give direct access to them. bind casts
 * the root to FrameLayout, so the layout root must be one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.ui.wifi.DuProgressBar;
import com.xyz.dom.R;

public final class ModuleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final DuProgressBar progressBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView unitText;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is null.
   */
  private ModuleItemBinding(@NonNull FrameLayout rootLayout, @NonNull TextView desc,
      @NonNull DuProgressBar progressBar, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView unit) {
    this.rootLayout = rootLayout;
    this.descText = desc;
    this.progressBar = progressBar;
    this.iconView = icon;
    this.nameText = name;
    this.unitText = unit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so the parent supplies layout params
   * and the view is added only by the explicit addView. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.app.booster.R.layout.security_check_modules_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. The first missing view breaks out of the
    // labelled block with that id still set, so the exception names exactly that resource.
    missingId: {
      id = R.id.desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = com.app.booster.R.id.dupbar;
      DuProgressBar progressBar = (DuProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.app.booster.R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.app.booster.R.id.unit;
      TextView unit = (TextView) rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      return new ModuleItemBinding((FrameLayout) rootView, desc, progressBar, icon, name, unit);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
