/*
 * Binds a menu item layout whose views are inflated directly into a supplied parent, which becomes
 * the binding's root. bind then finds the single text view by id. It either returns the binding or
 * throws naming the missing id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class SettingMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView settingItemText;

  private SettingMenuItemBinding(@NonNull View rootView, @NonNull TextView settingItemText) {
    this.rootView = rootView;
    this.settingItemText = settingItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are attached to it and it becomes the
    // root; null throws before inflating.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Two-argument inflate attaches the views to parent, so bind searches the parent rather than a
    // separate layout root.
    inflater.inflate(R.layout.setting_menu_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_item_tv;
      TextView settingItemTv = rootView.findViewById(id);
      if (settingItemTv == null) {
        break missingId;
      }

      // rootView is the object passed in, which is the parent when called from inflate.
      return new SettingMenuItemBinding(rootView, settingItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
