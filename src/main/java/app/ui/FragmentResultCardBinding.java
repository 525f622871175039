package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class FragmentResultCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView highlightTextView;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final LinearLayout slideLayout;

    @NonNull
    public final FrameLayout sliderContainer;

    @NonNull
    public final TextView sliderTitle;

    @NonNull
    public final View statusBarView;

    @NonNull
    public final TitleBarBinding titleBar;

    private FragmentResultCardBinding(@NonNull LinearLayout rootView, @NonNull TextView highlightTextView, @NonNull ImageView resultIcon, @NonNull LinearLayout slideLayout, @NonNull FrameLayout sliderContainer, @NonNull TextView sliderTitle, @NonNull View statusBarView, @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.highlightTextView = highlightTextView;
        this.resultIcon = resultIcon;
        this.slideLayout = slideLayout;
        this.sliderContainer = sliderContainer;
        this.sliderTitle = sliderTitle;
        this.statusBarView = statusBarView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResultCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResultCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_result_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResultCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.highlight_text;
            TextView highlightTextView = (TextView) rootView.findViewById(id);
            if (highlightTextView == null) {
                break missingId;
            }

            id = R.id.result_icon;
            ImageView resultIcon = (ImageView) rootView.findViewById(id);
            if (resultIcon == null) {
                break missingId;
            }

            id = R.id.slide_layout;
            LinearLayout slideLayout = (LinearLayout) rootView.findViewById(id);
            if (slideLayout == null) {
                break missingId;
            }

            id = R.id.slider_container;
            FrameLayout sliderContainer = (FrameLayout) rootView.findViewById(id);
            if (sliderContainer == null) {
                break missingId;
            }

            id = R.id.slider_title;
            TextView sliderTitle = (TextView) rootView.findViewById(id);
            if (sliderTitle == null) {
                break missingId;
            }

            id = R.id.status_bar_view;
            View statusBarView = (View) rootView.findViewById(id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            return new FragmentResultCardBinding((LinearLayout) rootView, highlightTextView, resultIcon, slideLayout, sliderContainer, sliderTitle, statusBarView, binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
