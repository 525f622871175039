/*
 * Binds the views of the expandable child list item layout. inflate creates the layout and passes
 * its root to bind. bind looks up an image, an IndeterminateCheckBox and three text views by id,
 * then stores them as final fields, with the root returned by getRoot.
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

import com.app.booster.R;
import com.app.booster.view.indeterminatable.IndeterminateCheckBox;

public final class ItemChildrenExpandableBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView appImage;

    @NonNull
    public final IndeterminateCheckBox checkBox;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView suggestText;

    @NonNull
    public final TextView infoText;

    /**
     * Private, so instances come only from bind, which has already checked that every view exists.
     */
    private ItemChildrenExpandableBinding(@NonNull FrameLayout rootView, @NonNull ImageView appImage,
                                          @NonNull IndeterminateCheckBox checkBox, @NonNull TextView nameText,
                                          @NonNull TextView suggestText, @NonNull TextView infoText) {
        this.rootView = rootView;
        this.appImage = appImage;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.suggestText = suggestText;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChildrenExpandableBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params from a container apply and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChildrenExpandableBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then adding the view by hand lets the parent's
        // layout params apply while the inflated root is returned. When attachToParent is true,
        // parent must be non-null, or addView fails.
        View root = inflater.inflate(R.layout.item_children_expandable_listview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order and stops at the first one that is missing. The root
     * must be a FrameLayout, or the cast below throws ClassCastException.
     */
    @NonNull
    public static ItemChildrenExpandableBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        id = R.id.item_children_expandable_app_image;
        ImageView appImage = rootView.findViewById(id);
        if (appImage != null) {
            id = R.id.item_children_expandable_image_checked;
            IndeterminateCheckBox checkBox = rootView.findViewById(id);
            if (checkBox != null) {
                id = R.id.item_children_expandable_name;
                TextView nameText = rootView.findViewById(id);
                if (nameText != null) {
                    id = R.id.item_children_expandable_suggest;
                    TextView suggestText = rootView.findViewById(id);
                    if (suggestText != null) {
                        id = R.id.item_children_expandable_text;
                        TextView infoText = rootView.findViewById(id);
                        if (infoText != null) {
                            return new ItemChildrenExpandableBinding((FrameLayout) rootView, appImage,
                                    checkBox, nameText, suggestText, infoText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message adds the resource name of the
        // failing id; for example, it names the text id when the image and checkbox were found but
        // the name text was not.
        throw new NullPointerException(StringDecoder.decode("") + rootView.getResources().getResourceName(id));
    }
}
