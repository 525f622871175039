/*
 * Binds the views of the notification parent item layout. inflate creates the layout and passes
 * its root to bind. bind looks up the icon, name, checkbox, expand indicator, a bottom Space and a
 * selection-count text view by id, then stores them as final fields, with the ConstraintLayout
 * root returned by getRoot.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.indeterminatable.IndeterminateCheckBox;

public final class NotificationParentItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appName;

    @NonNull
    public final IndeterminateCheckBox checkBox;

    @NonNull
    public final ImageView expandIndicator;

    @NonNull
    public final Space listBottom;

    @NonNull
    public final TextView selectNumText;

    /**
     * Private, so instances come only from bind, which has already confirmed that all six views
     * exist.
     */
    private NotificationParentItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
                                          @NonNull TextView appName, @NonNull IndeterminateCheckBox checkBox,
                                          @NonNull ImageView expandIndicator, @NonNull Space listBottom,
                                          @NonNull TextView selectNumText) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
        this.checkBox = checkBox;
        this.expandIndicator = expandIndicator;
        this.listBottom = listBottom;
        this.selectNumText = selectNumText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationParentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params apply and the view is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationParentItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but not attaching lets the inflater build matching layout params and
        // still return the item root. When attachToParent is true, the view is added by hand, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.notification_parent_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the six views in a fixed order and gives up at the first missing one. A root that
     * is not a ConstraintLayout makes the cast below throw ClassCastException.
     */
    @NonNull
    public static NotificationParentItemBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        id = R.id.app_icon;
        ImageView appIcon = rootView.findViewById(id);
        if (appIcon != null) {
            id = R.id.app_name;
            TextView appName = rootView.findViewById(id);
            if (appName != null) {
                id = R.id.cb_switch;
                IndeterminateCheckBox checkBox = rootView.findViewById(id);
                if (checkBox != null) {
                    id = R.id.expand_indicator;
                    ImageView expandIndicator = rootView.findViewById(id);
                    if (expandIndicator != null) {
                        id = R.id.list_bottom;
                        // The bottom Space is looked up and required like the visible views, so a
                        // layout without it fails to bind.
                        Space listBottom = rootView.findViewById(id);
                        if (listBottom != null) {
                            id = R.id.tv_select_num;
                            TextView selectNumText = rootView.findViewById(id);
                            if (selectNumText != null) {
                                return new NotificationParentItemBinding((ConstraintLayout) rootView, appIcon,
                                        appName, checkBox, expandIndicator, listBottom, selectNumText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. The message ends with the resource name of
        // that id; for example, if the checkbox is missing, it names the checkbox id and no later
        // id.
        throw new NullPointerException(StringDecoder.decode("") + rootView.getResources().getResourceName(id));
    }
}
