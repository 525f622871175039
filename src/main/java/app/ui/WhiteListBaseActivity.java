package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.app.booster.utils.AppTaskUtils;

// The boost whitelist: the user apps with a check each; the checked ones form the ignored set that memory boost, CPU cool and battery saver skip
public class WhiteListBaseActivity extends BaseActivity4 {
    private WhitelistBinding binding;
    private final List<AppItem> apps = new ArrayList<AppItem>();
    private Set<String> ignoredPackages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WhitelistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnOk.setText(R.string.common_ok);
        binding.btnOk.setOnClickListener(v -> save());
        binding.whitelistTaps.setText(R.string.whitelist_tips);
        ignoredPackages = PrefsStore.getInstance().getIgnoredPackages();
        loadApps();
        binding.lvWhitelist.setAdapter(new CheckedAppAdapter(getLayoutInflater(), apps, ignoredPackages, true));
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            AppItem item = new AppItem();
            item.applicationInfo = info;
            item.packageName = info.packageName;
            item.label = info.loadLabel(pm).toString();
            item.icon = info.loadIcon(pm);
            apps.add(item);
        }
        Collections.sort(apps, AppTaskUtils.BY_LABEL);
    }

    private void save() {
        PrefsStore.getInstance().setIgnoredPackages(ignoredPackages);
        finish();
    }
}
