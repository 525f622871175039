package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.YDCNotificationCleanActivity;
import com.app.booster.ui.activity.YDCNotificationPermissionActivity;
import com.app.booster.ui.activity.YDCNotificationWhiteListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// The notification cleaner: asks for listener access, turns the cleaner on, lists what NotificationMonitor
// intercepted and cleans it.
public class NotificationManagerBaseActivity extends BaseActivity4 {
    private final List<JunkItem> items = new ArrayList<>();
    private NotificationCleanAdapter adapter;
    private TextView countText;
    private View emptyView;
    private boolean accessRequested;

    private final BroadcastReceiver postedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadItems();
        }
    };

    public static boolean isNotificationEnabled(String pkg) {
        return !PrefsStore.getInstance().getIgnoredPackages().contains(pkg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager);
        initBaseViews();
        HeaderBarBinding header = HeaderBarBinding.bind(findViewById(R.id.notification_header));
        header.titleText.setText("Notification cleaner");
        header.rightBtn.setOnClickListener(v -> startActivity(new Intent(this, YDCNotificationWhiteListActivity.class)));
        countText = findViewById(R.id.tv_notification_count);
        emptyView = findViewById(R.id.tv_notification_empty);
        ListView listView = findViewById(R.id.lv_notification);
        adapter = new NotificationCleanAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_notification_clean).setOnClickListener(v -> clean());

        IntentFilter filter = new IntentFilter(NotificationMonitor.postedBroadcastAction);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(postedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(postedReceiver, filter);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasListenerAccess()) {
            PrefsStore.getInstance().setNotificationCleanEnabled(true);
            loadItems();
        } else if (!accessRequested) {
            accessRequested = true;
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            startActivity(new Intent(this, YDCNotificationPermissionActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(postedReceiver);
        super.onDestroy();
    }

    private boolean hasListenerAccess() {
        return NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
    }

    private void loadItems() {
        items.clear();
        List<JSONObject> events = EventStore.getInstance(this).loadEvents();
        if (events != null) {
            PackageManager pm = getPackageManager();
            for (JSONObject event : events) {
                JunkItem item = new JunkItem();
                item.setId(event.optInt(StringDecoder.decode("")));
                item.setPackageName(event.optString(StringDecoder.decode("")));
                item.setLabel(event.optString(StringDecoder.decode("")));
                item.setDescription(event.optString(StringDecoder.decode("")));
                item.setTime(event.optLong(StringDecoder.decode("")));
                item.setSelected(true);
                try {
                    ApplicationInfo info = pm.getApplicationInfo(item.getPackageName(), 0);
                    item.setIcon(pm.getApplicationIcon(info));
                } catch (PackageManager.NameNotFoundException e) {
                    item.setIcon(getApplicationInfo().loadIcon(pm));
                }
                items.add(item);
            }
        }
        adapter.setItems(items);
        showCount();
    }

    private void showCount() {
        countText.setText(String.valueOf(items.size()));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onNotice(Notice notice) {
        if (!notice.isDuration()) {
            return;
        }
        for (JunkItem item : items) {
            if (item.getTime() == notice.getDuration()) {
                item.setSelected(notice.isEnabled());
            }
        }
    }

    private void clean() {
        List<String> ids = new ArrayList<>();
        List<JunkItem> kept = new ArrayList<>();
        for (JunkItem item : items) {
            if (item.isSelected()) {
                ids.add(String.valueOf(item.getId()));
                NotificationHelper.removeNotification(NotificationHelper.buildKey(item.getPackageName(),
                        item.getLabel(), item.getDescription(), item.getTime()));
            } else {
                kept.add(item);
            }
        }
        EventStore.getInstance(this).delete(ids.toArray(new String[0]));
        if (kept.isEmpty()) {
            NotificationHelper.clearNotifications();
            PrefsStore.getInstance().setPostedNotifications(new HashSet<>());
        }
        PrefsStore.getInstance().setNotificationCount(kept.size());
        items.clear();
        items.addAll(kept);
        adapter.setItems(items);
        showCount();

        startActivity(new Intent(this, YDCNotificationCleanActivity.class));
        finish();
    }
}
