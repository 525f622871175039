package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ui.similar_image.DXLoadingInside;

public final class DxLoadingInsideBinding implements ViewBinding {
    @NonNull
    private final DXLoadingInside rootView;

    private DxLoadingInsideBinding(@NonNull DXLoadingInside rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public DXLoadingInside getRoot() {
        return rootView;
    }

    @NonNull
    public static DxLoadingInsideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DxLoadingInsideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dx_loading_inside, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DxLoadingInsideBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DxLoadingInsideBinding((DXLoadingInside) rootView);
    }
}
