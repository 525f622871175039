package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Full-screen pages of images (item_pager_image), one per ImageItem; a tap on a page is reported to the listener.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    private final Context context;
    private final List<ImageItem> images;
    private OnPhotoTapListener photoTapListener;

    public ImagePagerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemPagerImageBinding binding = ItemPagerImageBinding.inflate(LayoutInflater.from(context), container, false);
        Glide.with(context).load(new File(images.get(position).getPath())).into(binding.image);
        binding.image.setOnClickListener(v -> {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(binding.image, v.getWidth() / 2f, v.getHeight() / 2f);
            }
        });
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
