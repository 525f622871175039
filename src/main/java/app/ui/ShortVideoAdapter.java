package app.ui;

import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video categories (ItemGroups) with their size and a check box that chooses the whole category;
 * tells the screen the new cleanable size after each change.
 */
public class ShortVideoAdapter extends CleanRowAdapter<ItemGroup> {

    public interface Callback {
        void onCleanableSizeChanged(long cleanableSize);
    }

    private final Callback callback;

    public ShortVideoAdapter(Callback callback) {
        super(new ArrayList<>());
        this.callback = callback;
    }

    public void setGroups(List groupList) {
        items.clear();
        for (Object group : groupList) {
            if (!((ItemGroup) group).getItems().isEmpty()) {
                items.add((ItemGroup) group);
            }
        }
        notifyDataSetChanged();
    }

    // size of the chosen files; markCleaned marks their categories as being cleaned
    public long getSelectedSize(boolean markCleaned) {
        long size = 0;
        for (ItemGroup group : items) {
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
        for (ItemGroup group : items) {
            if (group.isCleaned()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void bindRow(final ItemGroup group, TextView name, TextView size, CheckBox check) {
        name.setText(group.getType());
        size.setText(FileSizeUtils.formatSize(group.getSize()));
        check.setChecked(group.isSelected());
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            group.setSelected(isChecked);
            if (callback != null) {
                callback.onCleanableSizeChanged(getSelectedSize(false));
            }
        });
    }
}
