/*
 * Wraps the delete-item layout, a root LinearLayout with a LinearLayout child and an ImageView
 * child. inflate builds the tree and defers to bind, which finds both children by id and throws if
 * either is absent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class DeleteItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ImageView buttonImage;

    private DeleteItemBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout buttonLayout,
        @NonNull ImageView buttonImage) {
        this.rootLayout = rootLayout;
        this.buttonLayout = buttonLayout;
        this.buttonImage = buttonImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the parent only supplies layout params. Attaching happens below only on
        // request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_delete_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteItemBinding bind(@NonNull View rootView) {
        int id;
        // No explicit break is needed here. A null lookup falls off the end of the labeled block
        // to the throw, and id still holds the id that failed.
        missingId: {
            id = R.id.button;
            LinearLayout buttonLayout = (LinearLayout) rootView.findViewById(id);
            if (buttonLayout != null) {
                id = R.id.buttonImage;
                ImageView buttonImage = (ImageView) rootView.findViewById(id);
                if (buttonImage != null) {
                    // The root must be a LinearLayout or this cast throws ClassCastException.
                    return new DeleteItemBinding((LinearLayout) rootView, buttonLayout, buttonImage);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
