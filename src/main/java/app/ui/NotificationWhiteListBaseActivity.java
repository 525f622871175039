package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// The notification cleaner's settings: the on/off switch and the apps whose notifications are left alone.
public class NotificationWhiteListBaseActivity extends BaseActivity4 {
    private final List<ResolveInfo> apps = new ArrayList<>();
    private NotificationWhiteListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationWhiteListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.switchView.setChecked(PrefsStore.getInstance().isNotificationCleanEnabled());
        binding.switchView.setOnCheckedChangeListener((button, checked) ->
                PrefsStore.getInstance().setNotificationCleanEnabled(checked));

        binding.progressBar.setVisibility(View.VISIBLE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                apps.add(info);
            }
        }
        binding.whiteListView.setAdapter(new AppAdapter());
        binding.progressBar.setVisibility(View.GONE);
    }

    private class AppAdapter extends BaseAdapter {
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
                    ? AddIgnoredAppItemBinding.inflate(getLayoutInflater(), parent, false)
                    : AddIgnoredAppItemBinding.bind(convertView);
            ResolveInfo info = apps.get(position);
            String pkg = info.activityInfo.packageName;
            PackageManager pm = getPackageManager();
            row.appIcon.setImageDrawable(info.loadIcon(pm));
            row.appName.setText(info.loadLabel(pm));
            row.checkBox.setOnCheckedChangeListener(null);
            row.checkBox.setChecked(!NotificationManagerBaseActivity.isNotificationEnabled(pkg));
            row.checkBox.setOnCheckedChangeListener((button, checked) -> {
                Set<String> ignored = PrefsStore.getInstance().getIgnoredPackages();
                if (checked) {
                    ignored.add(pkg);
                } else {
                    ignored.remove(pkg);
                }
                PrefsStore.getInstance().setIgnoredPackages(ignored);
            });
            return row.getRoot();
        }
    }
}
