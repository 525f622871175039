package com.app.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

import app.ui.TitleBarBinding;

public final class FragmentOrganHotNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cleanDesc;

    @NonNull
    public final TextView cleanText;

    @NonNull
    public final LinearLayout headerContent;

    @NonNull
    public final LinearLayout resultHeader;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TitleBarBinding toolbar;

    private FragmentOrganHotNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView cleanDesc, @NonNull TextView cleanText, @NonNull LinearLayout headerContent, @NonNull LinearLayout resultHeader, @NonNull ImageView resultIcon, @NonNull View statusBar, @NonNull TitleBarBinding toolbar) {
        this.rootView = rootView;
        this.cleanDesc = cleanDesc;
        this.cleanText = cleanText;
        this.headerContent = headerContent;
        this.resultHeader = resultHeader;
        this.resultIcon = resultIcon;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrganHotNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrganHotNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_organ_hot_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrganHotNewsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clean_desc;
            TextView cleanDesc = (TextView) rootView.findViewById(id);
            if (cleanDesc == null) {
                break missingId;
            }

            id = R.id.clean_text;
            TextView cleanText = (TextView) rootView.findViewById(id);
            if (cleanText == null) {
                break missingId;
            }

            id = R.id.header_content;
            LinearLayout headerContent = (LinearLayout) rootView.findViewById(id);
            if (headerContent == null) {
                break missingId;
            }

            id = R.id.result_header;
            LinearLayout resultHeader = (LinearLayout) rootView.findViewById(id);
            if (resultHeader == null) {
                break missingId;
            }

            id = R.id.result_icon;
            ImageView resultIcon = (ImageView) rootView.findViewById(id);
            if (resultIcon == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = (View) rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            return new FragmentOrganHotNewsBinding((LinearLayout) rootView, cleanDesc, cleanText, headerContent, resultHeader, resultIcon, statusBar, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
