package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.booster.ui.activity.YDCDetailSimilarImageActivity;
import com.bumptech.glide.Glide;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The similar-photo list: one row per group (date, count) with a grid of its photos; each photo has a check box
 * (the best one is marked) and opens the detail pager.
 */
public class SimilarImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhotoGroup> groups;
    private final SmoothCheckBox.OnCheckedChangeListener checkedListener;

    public SimilarImageAdapter(Context context, List<PhotoGroup> groups, SmoothCheckBox.OnCheckedChangeListener checkedListener) {
        this.context = context;
        this.groups = groups;
        this.checkedListener = checkedListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutItemSimilarGroupBinding binding;
        if (convertView == null) {
            binding = LayoutItemSimilarGroupBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (LayoutItemSimilarGroupBinding) convertView.getTag();
        }
        PhotoGroup group = groups.get(position);
        binding.groupName.setText(group.getDate());
        binding.count.setText(String.valueOf(group.getItems().size()));
        binding.itemGridView.setAdapter(new PhotoGridAdapter(group));
        return binding.getRoot();
    }

    private void openDetail(PhotoGroup group, int position) {
        ArrayList<ImageItem> images = new ArrayList<>();
        List<PhotoItem> items = group.getItems();
        for (int i = 0; i < items.size(); i++) {
            PhotoItem item = items.get(i);
            ImageItem image = new ImageItem(item.getPath(), new File(item.getPath()).getName(), i);
            image.setSelected(item.isChecked());
            images.add(image);
        }
        Intent intent = new Intent(context, YDCDetailSimilarImageActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), group.getGroupId());
        intent.putExtra(StringDecoder.decode(""), position);
        intent.putExtra(StringDecoder.decode(""), images);
        context.startActivity(intent);
    }

    public class PhotoGridAdapter extends BaseAdapter {
        private final PhotoGroup group;

        public PhotoGridAdapter(PhotoGroup group) {
            this.group = group;
        }

        @Override
        public int getCount() {
            return group.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return group.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemCheckableImageBinding binding;
            if (convertView == null) {
                binding = ItemCheckableImageBinding.inflate(LayoutInflater.from(context), parent, false);
                binding.getRoot().setTag(binding);
            } else {
                binding = (ItemCheckableImageBinding) convertView.getTag();
            }
            final PhotoItem item = group.getItems().get(position);
            Glide.with(context).load(new File(item.getPath())).into(binding.imageView);
            binding.bestIcon.setVisibility(item.isBest() ? View.VISIBLE : View.GONE);
            binding.bestIconBg.setVisibility(item.isBest() ? View.VISIBLE : View.GONE);
            binding.playIcon.setVisibility(View.GONE);
            binding.checkBox.setOnCheckedChangeListener(null);
            binding.checkBox.setChecked(item.isChecked());
            binding.checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
                item.setChecked(isChecked);
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(checkBox, isChecked);
                }
            });
            binding.imageView.setOnClickListener(v -> openDetail(group, position));
            return binding.getRoot();
        }
    }
}
