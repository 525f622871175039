package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Set;

// A list of apps with a check each (AddIgnoredAppItemBinding rows): the checks edit the given package set, and
// onChange (if any) runs after each edit. Used by the boost whitelist, the battery saver and the notification whitelist.
public class CheckedAppAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<AppItem> apps;
    private final Set<String> checked;
    private final boolean rowToggles;
    private final Runnable onChange;

    public CheckedAppAdapter(LayoutInflater inflater, List<AppItem> apps, Set<String> checked, boolean rowToggles) {
        this(inflater, apps, checked, rowToggles, null);
    }

    public CheckedAppAdapter(LayoutInflater inflater, List<AppItem> apps, Set<String> checked, boolean rowToggles,
                             Runnable onChange) {
        this.inflater = inflater;
        this.apps = apps;
        this.checked = checked;
        this.rowToggles = rowToggles;
        this.onChange = onChange;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddIgnoredAppItemBinding row = convertView == null
                ? AddIgnoredAppItemBinding.inflate(inflater, parent, false)
                : AddIgnoredAppItemBinding.bind(convertView);
        final AppItem item = apps.get(position);
        row.appIcon.setImageDrawable(item.icon);
        row.appName.setText(item.label);
        row.checkBox.setOnCheckedChangeListener(null);
        row.checkBox.setChecked(checked.contains(item.packageName));
        row.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                checked.add(item.packageName);
            } else {
                checked.remove(item.packageName);
            }
            if (onChange != null) {
                onChange.run();
            }
        });
        if (rowToggles) {
            row.getRoot().setOnClickListener(v -> row.checkBox.toggle());
        }
        return row.getRoot();
    }
}
