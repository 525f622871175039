package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class ActivityLockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView forgetPasswordText;

    @NonNull
    public final HeaderBarBinding headerBar;

    @NonNull
    public final FrameLayout inputLayout;

    @NonNull
    public final TextView tipText;

    private ActivityLockBinding(@NonNull LinearLayout rootView, @NonNull TextView forgetPasswordText, @NonNull HeaderBarBinding headerBar, @NonNull FrameLayout inputLayout, @NonNull TextView tipText) {
        this.rootView = rootView;
        this.forgetPasswordText = forgetPasswordText;
        this.headerBar = headerBar;
        this.inputLayout = inputLayout;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLockBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.forget_password;
            TextView forgetPasswordText = (TextView) rootView.findViewById(id);
            if (forgetPasswordText == null) {
                break missingId;
            }

            id = R.id.header_bar;
            View headerBar = rootView.findViewById(id);
            if (headerBar == null) {
                break missingId;
            }
            HeaderBarBinding binding_headerBar = HeaderBarBinding.bind(headerBar);

            id = R.id.lock_lock_view;
            FrameLayout inputLayout = (FrameLayout) rootView.findViewById(id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = (TextView) rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            return new ActivityLockBinding((LinearLayout) rootView, forgetPasswordText, binding_headerBar, inputLayout, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
