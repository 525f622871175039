/*
 * Finds three TextViews, named for an app's install date, size and version, in an inflated layout
 * whose root is a RelativeLayout, and keeps them as fields. inflate and inflateWithParent create
 * the layout and hand it to bind. bind throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * A view binding class for the layout {@code uninstall_item_dialog_layout.xml}.
 */
public final class UninstallItemDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView appInstallDate;

    @NonNull
    public final TextView appSize;

    @NonNull
    public final TextView appVersion;

    private UninstallItemDialogBinding(@NonNull RelativeLayout rootView,
                                       @NonNull TextView appInstallDate, @NonNull TextView appSize, @NonNull TextView appVersion) {
        this.rootView = rootView;

        this.appInstallDate = appInstallDate;

        this.appSize = appSize;

        this.appVersion = appVersion;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UninstallItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UninstallItemDialogBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent only provide layout parameters.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.uninstall_item_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UninstallItemDialogBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first view that was not found.
        int id;
        missingId:
        {
            // Ids are checked in field order, so the first missing one decides the message.
            id = R.id.app_install_date;
            TextView appInstallDate = (TextView) rootView.findViewById(id);
            if (appInstallDate == null) {
                break missingId;
            }

            id = R.id.app_size;
            TextView appSize = (TextView) rootView.findViewById(id);
            if (appSize == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = (TextView) rootView.findViewById(id);
            if (appVersion == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after all
            // three lookups have succeeded.
            return new UninstallItemDialogBinding((RelativeLayout) rootView, appInstallDate,
                    appSize, appVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
