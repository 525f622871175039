package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.booster.R;

import java.util.List;

/**
 * A list of item_clean_group rows (name, size, check box) over the given items; subclasses fill each row. The check
 * box's listener is cleared before bindRow, so setting its state there fires nothing.
 */
public abstract class CleanRowAdapter<T> extends BaseAdapter {
    protected final List<T> items;

    protected CleanRowAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract void bindRow(T item, TextView name, TextView size, CheckBox check);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_group, parent, false);
        CheckBox check = view.findViewById(R.id.item_check);
        check.setOnCheckedChangeListener(null);
        bindRow(items.get(position), view.findViewById(R.id.item_name), view.findViewById(R.id.item_size), check);
        return view;
    }
}
