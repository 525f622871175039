/*
 * Binds the activity_lock_app_search layout. inflate creates the view tree, and bind looks up the
 * list, search field, cancel text and found-apps count text by id, exposing them as public final
 * fields and the ConstraintLayout root through getRoot. If any of the four views is missing, bind
 * throws instead of returning a partly filled binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * {@link LockAppSearchBinding} 应用锁搜索页视图绑定
 */
public final class LockAppSearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final EditText searchView;

    @NonNull
    public final TextView cancelView;

    @NonNull
    public final TextView findAppsNumView;

    private LockAppSearchBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList, @NonNull EditText searchView, @NonNull TextView cancelView, @NonNull TextView findAppsNumView) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.searchView = searchView;
        this.cancelView = cancelView;
        this.findAppsNumView = findAppsNumView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LockAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockAppSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so bind always receives the
        // layout's own root rather than the parent; passing true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_lock_app_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockAppSearchBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so after a break it names the view that was not found.
        int id;
        missingId:
        {
            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.search_view;
            EditText searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelView = rootView.findViewById(id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.tv_find_apps_num;
            TextView findAppsNumView = rootView.findViewById(id);
            if (findAppsNumView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new LockAppSearchBinding((ConstraintLayout) rootView, rvList, searchView, cancelView, findAppsNumView);
        }
        // Reached only through a break; the package-qualified resource name of the missing id is
        // appended to a decoded prefix in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
