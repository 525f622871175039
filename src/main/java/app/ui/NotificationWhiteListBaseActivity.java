package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// The notification cleaner's settings: the on/off switch and the apps whose notifications are left alone.
public class NotificationWhiteListBaseActivity extends BaseActivity4 {
    private final List<AppItem> apps = new ArrayList<>();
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
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                AppItem item = new AppItem();
                item.packageName = info.activityInfo.packageName;
                item.label = info.loadLabel(pm).toString();
                item.icon = info.loadIcon(pm);
                apps.add(item);
            }
        }
        // checked = left alone (NotificationManagerBaseActivity.isNotificationEnabled), stored on each change
        Set<String> ignored = PrefsStore.getInstance().getIgnoredPackages();
        binding.whiteListView.setAdapter(new CheckedAppAdapter(getLayoutInflater(), apps, ignored, false,
                () -> PrefsStore.getInstance().setIgnoredPackages(new HashSet<>(ignored))));
        binding.progressBar.setVisibility(View.GONE);
    }
}
