package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.ui.activity.YDCDetailSimilarImageActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Grid of the images the recovery scan found; a check box selects an image for recovery (the selected positions
 * are published through getSelection()), a tap opens the detail pager in recovery mode.
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ImageHolder> {

    public interface SelectionListener {
        void onSelectionToggled(boolean hasSelection);
    }

    private final String sourceTag;
    private final List<ImageItem2> items = new ArrayList<>();
    private final HashSet<Integer> selected = new HashSet<>();
    private final MutableLiveData<HashSet> selection = new MutableLiveData<>(new HashSet<>());
    private SelectionListener selectionListener;

    public ScanResultAdapter(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public MutableLiveData<HashSet> getSelection() {
        return selection;
    }

    public void setData(List<ImageItem2> data) {
        items.clear();
        items.addAll(data);
        // Published positions follow the new list: the images still selected in it
        selected.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selected.add(i);
            }
        }
        selection.setValue(new HashSet<>(selected));
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (ImageItem2 item : PictureBackupActivity.backupImages) {
            item.setSelected(false);
        }
        for (ImageItem2 item : items) {
            item.setSelected(false);
        }
        selected.clear();
        selection.setValue(new HashSet<>(selected));
        notifyDataSetChanged();
    }

    private void toggle(int position, boolean checked) {
        items.get(position).setSelected(checked);
        if (position < PictureBackupActivity.backupImages.size()) {
            PictureBackupActivity.backupImages.get(position).setSelected(checked);
        }
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        selection.setValue(new HashSet<>(selected));
        if (selectionListener != null) {
            selectionListener.onSelectionToggled(!selected.isEmpty());
        }
    }

    private void openDetail(Context context, int position) {
        Intent intent = new Intent(context, YDCDetailSimilarImageActivity.class);
        intent.putExtra(StringDecoder.decode(""), position);
        intent.putExtra(StringDecoder.decode(""), items.get(position).getPath());
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(ItemCheckableImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageItem2 item = items.get(position);
        ItemCheckableImageBinding binding = holder.binding;
        Glide.with(binding.imageView.getContext()).load(new File(item.getPath())).into(binding.imageView);
        binding.bestIcon.setVisibility(item.getState() == ImageItem.STATE_RECOVERED ? View.VISIBLE : View.GONE);
        binding.bestIconBg.setVisibility(View.GONE);
        binding.playIcon.setVisibility(View.GONE);
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(item.isSelected());
        binding.checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> toggle(holder.getAdapterPosition(), isChecked));
        binding.imageView.setOnClickListener(v -> openDetail(v.getContext(), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ItemCheckableImageBinding binding;

        public ImageHolder(@NonNull ItemCheckableImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
