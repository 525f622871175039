package app.ui;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The junk clean list: one group row per category (icon, title, size, check box; a spinner while the scan runs)
 * and one child row per app, group or file found in it. Checking a row selects what it holds for cleaning.
 */
public class JunkAdapter extends BaseExpandableListAdapter {

    public interface Listener {
        /** The checked size changed. */
        void updateCleanButton();

        /** The list must be built again from the scan's result. */
        void restartScan();
    }

    private final LayoutInflater inflater;
    private final Context context;
    private final List<BaseItem> items;
    private final ArrayList<GroupInfo> groups;
    private final HashMap<Integer, Boolean> groupChecked;
    private final boolean scanFinished;
    private final ArrayList<Long> sizes;
    private final boolean[][] childChecked;
    private Listener listener;

    public JunkAdapter(Context context, List<BaseItem> items, ArrayList<GroupInfo> groups,
                       HashMap<Integer, Boolean> groupChecked, boolean scanFinished, ArrayList<Long> sizes,
                       boolean[][] childChecked) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.groups = groups;
        this.groupChecked = groupChecked;
        this.scanFinished = scanFinished;
        this.sizes = sizes;
        this.childChecked = childChecked;
        sizes.clear();
        for (int i = 0; i < items.size(); i++) {
            sizes.add(getGroupSize(i));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Size of a category: what the scan has found of it so far, or the size of its rows once it is done. */
    private long getGroupSize(int groupPosition) {
        if (!scanFinished && groupPosition < groups.size()) {
            return groups.get(groupPosition).getSize();
        }
        return items.get(groupPosition).getSize();
    }

    public long getTotalSize() {
        long total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += getGroupSize(i);
        }
        return total;
    }

    public long getSelectedSize() {
        long size = 0;
        for (BaseItem item : items) {
            size += item.getCheckedSize();
        }
        return size;
    }

    /** Number of found items checked for cleaning. */
    public int getSelectedCount() {
        int count = 0;
        for (BaseItem item : items) {
            count += item.getCheckedItems().size();
        }
        return count;
    }

    public void release() {
        listener = null;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return scanFinished ? items.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public BaseItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public SelectableItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemExpandableBinding binding;
        if (convertView != null && convertView.getTag() instanceof ItemExpandableBinding) {
            binding = (ItemExpandableBinding) convertView.getTag();
        } else {
            binding = ItemExpandableBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
        }
        final BaseItem item = items.get(groupPosition);
        binding.logoImage.setImageDrawable(item.getIcon());
        binding.nameText.setText(item.getTitle());
        binding.sizeText.setText(Formatter.formatFileSize(context, getGroupSize(groupPosition)));
        binding.arrowImage.setRotation(isExpanded ? 180 : 0);
        binding.arrowImage.setVisibility(scanFinished ? View.VISIBLE : View.INVISIBLE);
        binding.checkProgress.setVisibility(scanFinished ? View.GONE : View.VISIBLE);
        binding.checkBox.setVisibility(scanFinished ? View.VISIBLE : View.GONE);
        binding.checkBox.setChecked(item.isChecked());
        binding.checkLayout.setOnClickListener(v -> {
            if (scanFinished) {
                setGroupChecked(groupPosition, !item.isChecked());
            }
        });
        binding.checkBox.setOnClickListener(v -> setGroupChecked(groupPosition, !item.isChecked()));
        return binding.getRoot();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ItemChildrenExpandableBinding binding;
        if (convertView != null && convertView.getTag() instanceof ItemChildrenExpandableBinding) {
            binding = (ItemChildrenExpandableBinding) convertView.getTag();
        } else {
            binding = ItemChildrenExpandableBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
        }
        final SelectableItem child = getChild(groupPosition, childPosition);
        binding.appImage.setImageDrawable(child.getIcon());
        binding.nameText.setText(child.getTitle());
        binding.infoText.setText(Formatter.formatFileSize(context, child.getSize()));
        binding.suggestText.setVisibility(View.GONE);
        binding.checkBox.setChecked(child.isChecked());
        View.OnClickListener toggle = v -> setChildChecked(groupPosition, childPosition, !child.isChecked());
        binding.checkBox.setOnClickListener(toggle);
        binding.getRoot().setOnClickListener(toggle);
        return binding.getRoot();
    }

    private void setGroupChecked(int groupPosition, boolean checked) {
        BaseItem item = items.get(groupPosition);
        item.setChecked(checked);
        syncState(groupPosition);
        notifyChanged();
    }

    private void setChildChecked(int groupPosition, int childPosition, boolean checked) {
        getChild(groupPosition, childPosition).setChecked(checked);
        syncState(groupPosition);
        notifyChanged();
    }

    /** Copies the rows' checked state into the screen's arrays. */
    private void syncState(int groupPosition) {
        BaseItem item = items.get(groupPosition);
        groupChecked.put(groupPosition, item.isChecked());
        List<SelectableItem> children = item.getChildren();
        if (groupPosition < childChecked.length) {
            for (int j = 0; j < children.size() && j < childChecked[groupPosition].length; j++) {
                childChecked[groupPosition][j] = children.get(j).isChecked();
            }
        }
        if (groupPosition < sizes.size()) {
            sizes.set(groupPosition, getGroupSize(groupPosition));
        }
    }

    private void notifyChanged() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.updateCleanButton();
        }
    }
}
