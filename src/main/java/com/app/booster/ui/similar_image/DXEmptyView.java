package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import app.ui.EmptyViewBinding;

/** The "nothing found" panel of the similar image screen: picture, tip text and an ad (layout dx_empty_view). */
public class DXEmptyView extends LinearLayout {

    private final EmptyViewBinding binding;

    public DXEmptyView(Context context) {
        this(context, null);
    }

    public DXEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = EmptyViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setEmptyText(@StringRes int text) {
        binding.tipsText.setText(text);
    }
}
