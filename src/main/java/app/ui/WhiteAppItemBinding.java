/*
 * View binding for one row of the app whitelist: inflate builds the row layout, and bind finds its
 * icon, name and check box by id. Lookups run in a fixed order, and the first missing view ends
 * bind with a NullPointerException naming that view's resource. The root must be a
 * ConstraintLayout, or the cast throws ClassCastException.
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

import com.app.booster.R;
import com.shoveller.wxclean.view.SmoothCheckBox;

public final class WhiteAppItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appName;

    @NonNull
    public final SmoothCheckBox checkBox;

    private WhiteAppItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView appIcon, @NonNull TextView appName,
            @NonNull SmoothCheckBox checkBox) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhiteAppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhiteAppItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent supplies layout params, then adds the view
        // only when asked. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_lock_white_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhiteAppItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so a break leaves it naming the missing view for
        // the error message.
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = (ImageView) rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.app_name;
            TextView appName = (TextView) rootView.findViewById(id);
            if (appName == null) {
                break missingId;
            }

            // This id comes from a different R class than the other two, so that package's
            // resources must define it.
            id = com.xyz.dom.R.id.checkbox;
            SmoothCheckBox checkBox = (SmoothCheckBox) rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            return new WhiteAppItemBinding((ConstraintLayout) rootView, appIcon, appName,
                    checkBox);
        }
        // Reached only when a lookup returned null, and getResourceName turns that id into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
