/*
 * Binds the header bar layout's views to typed fields. inflate inflates the layout and passes its
 * root to bind, which finds the back button, right button and title by id and throws naming the
 * first one missing. The container field is not looked up; it is the root view itself, so
 * container and getRoot return the same RelativeLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * ViewBinding for the header bar layout with back button, right button and title.
 */
public final class HeaderBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView rightBtn;
    @NonNull
    public final TextView titleText;

    /**
     * Private, and called only from bind once every lookup has succeeded.
     */
    private HeaderBarBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backBtn, @NonNull RelativeLayout container, @NonNull ImageView rightBtn, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.backBtn = backBtn;
        this.container = container;
        this.rightBtn = rightBtn;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent only to get layout params, then attaches by hand; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBarBinding bind(@NonNull View rootView) {
        int id;

        // id is updated before each lookup, so after a break it names the view that was missing.
        missingId:
        {
            id = R.id.back_btn;
            ImageView backBtn = (ImageView) rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }
            // Cast without a lookup, so a root of another type throws ClassCastException here
            // rather than the missing-id error.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.right_btn;
            ImageView rightBtn = (ImageView) rootView.findViewById(id);
            if (rightBtn == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new HeaderBarBinding((RelativeLayout) rootView, backBtn, container, rightBtn, titleText);
        }
        // Example: without R.id.title_text, the message is the decoded prefix followed by that
        // id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
