package app.ui;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The strip of selected images under the detail pager; the one on screen is framed, a tap pages to it.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    public interface OnSelectionListener {
        void onSelected(int position, int oldPosition);
    }

    private final List<ImageItem> items;
    private String currentPath;
    private OnSelectionListener selectionListener;

    public ThumbnailAdapter(List<ImageItem> items, String currentPath) {
        this.items = items;
        this.currentPath = currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.selectionListener = listener;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        final ImageItem item = items.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(imageView.getContext()).load(new File(item.getPath())).into(imageView);
        boolean current = item.getPath() != null && item.getPath().equals(currentPath);
        int pad = current ? 4 : 0;
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setBackgroundColor(current ? Color.WHITE : Color.TRANSPARENT);
        imageView.setOnClickListener(v -> {
            if (selectionListener != null) {
                selectionListener.onSelected(item.position, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ThumbHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
