package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.booster.R;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import app.ui.CpuAdConfig;
import app.ui.NewsItemBinding;

/**
 * One row of the content feed (layout news_item): one item of the content SDK, shown with its
 * three small pictures when it has three, else the first as a big picture.
 */
public class NewsNativeCpuView extends FrameLayout {

    private final NewsItemBinding binding;

    public NewsNativeCpuView(Context context) {
        this(context, null);
    }

    public NewsNativeCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.news_item, this, false);
        addView(view);
        binding = new NewsItemBinding(null, view);
    }

    public void bindData(IBasicCPUData data, CpuAdConfig config) {
        binding.setCpuData(data);
        List<String> images = data.getSmallImageUrls();
        int count = images == null ? 0 : images.size();
        if (count >= 3) {
            binding.llThreeImage.setVisibility(View.VISIBLE);
            binding.imageBig.setVisibility(View.GONE);
            config.loadImage(binding.imageLeft, images.get(0));
            config.loadImage(binding.imageMid, images.get(1));
            config.loadImage(binding.imageRight, images.get(2));
        } else if (count > 0) {
            binding.llThreeImage.setVisibility(View.GONE);
            binding.imageBig.setVisibility(View.VISIBLE);
            config.loadImage(binding.imageBig, images.get(0));
        } else {
            binding.llThreeImage.setVisibility(View.GONE);
            binding.imageBig.setVisibility(View.GONE);
        }
        binding.bottomFirstText.setText(data.getType());
    }
}
