package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video categories (ItemGroups) with their size and a check box that chooses the whole category;
 * tells the screen the new cleanable size after each change.
 */
public class ShortVideoAdapter extends BaseAdapter {

    public interface Callback {
        void onCleanableSizeChanged(long cleanableSize);
    }

    private final Callback callback;
    private final List<ItemGroup> groups = new ArrayList<>();

    public ShortVideoAdapter(Callback callback) {
        this.callback = callback;
    }

    public void setGroups(List groupList) {
        groups.clear();
        for (Object group : groupList) {
            if (!((ItemGroup) group).getItems().isEmpty()) {
                groups.add((ItemGroup) group);
            }
        }
        notifyDataSetChanged();
    }

    // size of the chosen files; markCleaned marks their categories as being cleaned
    public long getSelectedSize(boolean markCleaned) {
        long size = 0;
        for (ItemGroup group : groups) {
            long selected = group.getSelectedSize();
            if (markCleaned && selected > 0) {
                group.setCleaned(true);
            }
            size += selected;
        }
        return size;
    }

    // true once a clean has run over the categories shown
    public boolean isCleaned() {
        for (ItemGroup group : groups) {
            if (group.isCleaned()) {
                return true;
            }
        }
        return false;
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_group, parent, false);
        final ItemGroup group = groups.get(position);
        ((TextView) view.findViewById(R.id.item_name)).setText(group.getType());
        ((TextView) view.findViewById(R.id.item_size)).setText(FileSizeUtils.formatSize(group.getSize()));
        CheckBox check = view.findViewById(R.id.item_check);
        check.setOnCheckedChangeListener(null);
        check.setChecked(group.isSelected());
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            group.setSelected(isChecked);
            if (callback != null) {
                callback.onCleanableSizeChanged(getSelectedSize(false));
            }
        });
        return view;
    }
}
