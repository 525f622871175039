/*
 * Feeds a list of captured notification entries into a list view, one row each with icon, title,
 * formatted time, an optional message and a checkbox. getView tags each row and its checkbox with
 * the row position. The shared listeners read that tag back to find the item. A click tries to
 * fire the stored notification's content intent and falls back to launching the app. A long click
 * offers a whitelist dialog. A checkbox toggle posts an EventBus Notice carrying the item's time.
 * The adapter owns its item list, and setItems replaces its contents wholesale.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.booster.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanAdapter extends BaseAdapter {
    private static final String TAG;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<JunkItem> items = new ArrayList<>();
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position comes from the keyed tag set in getView. R.id.about_action_bar serves
            // only as a tag key here.
            int position = (Integer) view.getTag(R.id.about_action_bar);
            JunkItem item = (JunkItem) getItem(position);
            try {
                // The lookup key is built from package, label, description and time, so all four
                // must match what NotificationHelper stored.
                String key = NotificationHelper.buildKey(item.getPackageName(), item.getLabel(), item.getDescription(), item.getTime());
                // For the package equal to this StringDecoder value, nothing is sent. Since
                // nothing throws, the launch fallback does not run either.
                if (!StringDecoder.decode("SA==").equals(item.getPackageName())) {
                    NotificationHelper.getNotification(key).getNotification().contentIntent.send();
                }
            } catch (Throwable ignored) {
                // Fall back to launching the app itself.
                try {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity. startActivity then throws, and the inner catch swallows it, so the
                    // click simply does nothing.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                    context.startActivity(intent);
                } catch (Throwable ignored2) {

                }
            }
        }
    };
    private final View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int position = (Integer) view.getTag(R.id.about_action_bar);
            JunkItem item = (JunkItem) getItem(position);
            String packageName = item.getPackageName();
            // Long-pressing the package equal to the StringDecoder value does nothing, but the
            // press is still consumed.
            if (!StringDecoder.decode("SA==").equals(packageName)) {
                // The whitelist dialog is offered only when isNotificationEnabled reports true for
                // the package. Otherwise a toast explains the long-click.
                if (NotificationManagerBaseActivity.isNotificationEnabled(packageName)) {
                    showWhitelistDialog(view.getContext(), item.getWhitelistKey());
                } else {
                    ToastUtils.show(context.getString(R.string.notification_clean_app_long_click));
                }
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }
    };
    private final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position is read from the checkbox's own tag, set in getView. This listener does
            // not change the item's selected flag; it only posts type 101 with the item's time and
            // the new checked state, so countSelected reflects whatever JunkItem holds.
            int position = (Integer) buttonView.getTag();
            JunkItem item = items.get(position);
            EventBus.getDefault().post(new Notice(101, item.getTime(), isChecked));
        }
    };

    public NotificationCleanAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Any exception from PackageFilter.add skips the toast and propagates to whatever runs the
     * dialog's positive action.
     */
    private void addToWhitelist(String packageName) throws Exception {
        PackageFilter.add(packageName);
        ToastUtils.show(this.context.getString(R.string.notification_clean_whiteList_check_select_tip));
    }

    /**
     * The packageName argument is the item's whitelist key. It is shown in the dialog message and
     * is what the positive action adds to PackageFilter.
     */
    private void showWhitelistDialog(Context context, String packageName) {
        DialogBuilder builder = new DialogBuilder();
        builder.setContext(context);
        builder.setTitle(context.getResources().getString(R.string.notification_clean_long_click_dialog_title));
        builder.setMessage(context.getString(R.string.notification_clean_long_click_dialog_content, packageName));
        builder.setPositiveText(context.getResources().getString(R.string.common_ok));
        builder.setNegativeText(context.getResources().getString(R.string.cancel));
        builder.setPositiveAction(() -> this.addToWhitelist(packageName));
        builder.setCancelListener(null);
        DialogFactory.create(builder).show();
    }

    /**
     * Counts non-null items whose selected flag is set. For example, three items with two selected
     * give 2, and an empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        if (this.items == null || this.items.isEmpty()) {
            return count;
        }

        for (JunkItem item : this.items) {
            if (item != null) {
                if (item.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen. A null argument makes addAll throw after the list has already been cleared.
     */
    public void setItems(List<JunkItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items != null && this.items.size() != 0 ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setItems calls.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their child views are cached in a ViewHolder kept as the
        // row's plain tag. Recycled rows reuse it, avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.hidden_notification_items_layout, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.time = convertView.findViewById(R.id.post_time);
            holder.title = convertView.findViewById(R.id.notification_title);
            holder.message = convertView.findViewById(R.id.notification_message);
            holder.border = convertView.findViewById(R.id.bottom_border);
            holder.checkBox = convertView.findViewById(R.id.cb_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These four views are made visible on every bind. The message view is handled separately
        // below because its visibility depends on whether a description exists.
        holder.icon.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.border.setVisibility(View.VISIBLE);
        JunkItem item = this.items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.title.setText(item.getLabel());
        String timeText = DateFormatter2.format(item.getTime());
        holder.time.setText(timeText);
        // An empty or null description hides the message line entirely, so the row shrinks.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.message.setVisibility(View.GONE);
        } else {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(item.getDescription());
        }

        // Detach the listener while binding so recycled rows don't fire change events.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelected());
        // The position is stored on the checkbox for checkChangeListener, and on the row under a
        // separate key for the click and long-click listeners. It must be rewritten on every bind,
        // because recycled views otherwise keep an older row's position.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(this.checkChangeListener);
        convertView.setTag(R.id.about_action_bar, position);
        convertView.setOnClickListener(this.itemClickListener);
        convertView.setOnLongClickListener(this.itemLongClickListener);
        this.isEnabled(position);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * The holder occupies the row's plain tag, while the position uses the keyed tag, so the two
     * never overwrite each other.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView message;
        public View border;
        public CompoundButton checkBox;
    }

    static {
        TAG = NotificationCleanAdapter.class.getSimpleName();
    }
}
