/*
 * Holds typed references to the views of one row of the item_main_list layout, rooted in a
 * ConstraintLayout: an app icon, its name, a MaterialCheckBox and three plain Views. inflate
 * creates the row and passes it to bind, and bind can also wrap a row view inflated elsewhere. All
 * six children are resolved once in bind, and a missing id throws a NullPointerException naming
 * it.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemMainListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appName;

    @NonNull
    public final View listBottom;

    @NonNull
    public final MaterialCheckBox switchCompat;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final View overlay;

    /**
     * Only bind calls this constructor, after each view was found; the parameters vBottomLine and
     * vOverlay become the fields bottomLine and overlay.
     */
    private ItemMainListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
            @NonNull TextView appName, @NonNull View listBottom,
            @NonNull MaterialCheckBox switchCompat, @NonNull View vBottomLine,
            @NonNull View vOverlay) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
        this.listBottom = listBottom;
        this.switchCompat = switchCompat;
        this.bottomLine = vBottomLine;
        this.overlay = vOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so layout params from the XML root are not applied against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the parent only supplies layout params. The conditional addView below
        // does the attaching and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_main_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainListBinding bind(@NonNull View rootView) {
        // Looks up each child view in order; the first missing id is reported.
        int id;
        // A failed lookup leaves id at the missing view's id and jumps past the return to the
        // exception code.
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }
            id = R.id.app_name;
            TextView appName = rootView.findViewById(id);
            if (appName == null) {
                break missingId;
            }
            id = R.id.list_bottom;
            View listBottom = rootView.findViewById(id);
            if (listBottom == null) {
                break missingId;
            }
            id = R.id.switch_compat;
            MaterialCheckBox switchCompat = rootView.findViewById(id);
            if (switchCompat == null) {
                break missingId;
            }
            id = R.id.v_bottom_line;
            View vBottomLine = rootView.findViewById(id);
            if (vBottomLine == null) {
                break missingId;
            }
            id = R.id.v_overlay;
            View vOverlay = rootView.findViewById(id);
            if (vOverlay == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ItemMainListBinding((ConstraintLayout) rootView, appIcon, appName, listBottom,
                    switchCompat, vBottomLine, vOverlay);
        }
        // The resource name, not the raw integer, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
