package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class ActivityCpuCoolBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final LottieAnimationView coolingAnimation;

    @NonNull
    public final FrameLayout resultLayout;

    @NonNull
    public final LottieAnimationView scanAnimation;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TitleBarBinding titleBar;

    private ActivityCpuCoolBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon, @NonNull LottieAnimationView coolingAnimation, @NonNull FrameLayout resultLayout, @NonNull LottieAnimationView scanAnimation, @NonNull TextView statusText, @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.coolingAnimation = coolingAnimation;
        this.resultLayout = resultLayout;
        this.scanAnimation = scanAnimation;
        this.statusText = statusText;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCpuCoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCpuCoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cpu_cool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCpuCoolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = (ImageView) rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.cooling_animation;
            LottieAnimationView coolingAnimation = (LottieAnimationView) rootView.findViewById(id);
            if (coolingAnimation == null) {
                break missingId;
            }

            id = R.id.result_container;
            FrameLayout resultLayout = (FrameLayout) rootView.findViewById(id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.scan_animation;
            LottieAnimationView scanAnimation = (LottieAnimationView) rootView.findViewById(id);
            if (scanAnimation == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            return new ActivityCpuCoolBinding((RelativeLayout) rootView, appIcon, coolingAnimation, resultLayout, scanAnimation, statusText, binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
