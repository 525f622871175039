package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class PermissionNoticeBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final LottieAnimationView permissionAnimation;

    private PermissionNoticeBinding(@NonNull RelativeLayout root, @NonNull LottieAnimationView animationView) {
        this.root = root;
        this.permissionAnimation = animationView;
    }

    @NonNull
    public static PermissionNoticeBinding bind(@NonNull View root) {
        int id = R.id.permission_animation;
        LottieAnimationView permissionAnimation = (LottieAnimationView)
                root.findViewById(id);
        if (permissionAnimation == null) {
            String missingId = root.getResources()
                    .getResourceName(id);
            throw new NullPointerException(
                    StringDecoder.decode("").concat(missingId));
        }
        return new PermissionNoticeBinding((RelativeLayout)root,
                permissionAnimation);
    }

    @NonNull
    public static PermissionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notification_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
