package app.ui;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCGuideDialogActivity;
import com.app.booster.ui.activity.YDCLockSetActivity;
import com.app.booster.utils.SettingsPermissionHelper;

import java.util.ArrayList;
import java.util.List;

// First visit to the app lock (YDCLockSplashActivity): suggested apps to lock (the installed ones of
// PackageWhitelist, checked); "open" asks usage access and storage, locks the checked apps and goes on to set
// the password.
public class LockSplashBaseActivity extends BaseActivity4 {

    private static final int REQUEST_USAGE_ACCESS = 4;
    private static final int REQUEST_STORAGE = 5;

    private LockSplashBinding binding;
    private final List<ApplicationInfo> suggestedApps = new ArrayList<>();
    private final List<String> checkedPackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LockSplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBar.titleText.setText(R.string.app_lock);
        binding.headerBar.backBtn.setOnClickListener(v -> finish());
        binding.topTitle.setText(R.string.lock_splash_title);
        binding.tipMessage.setText(R.string.lock_splash_tip);
        binding.bottomTip.setText(R.string.lock_splash_bottom_tip);
        binding.lockOpen.setText(R.string.lock_splash_open);
        binding.lockOpen.setOnClickListener(v -> open());
        binding.lockSettingIcon.setVisibility(View.GONE);

        PackageManager packageManager = getPackageManager();
        for (String packageName : PackageWhitelist.getPackages()) {
            try {
                suggestedApps.add(packageManager.getApplicationInfo(packageName, 0));
                checkedPackages.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        binding.whiteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.whiteRecyclerView.setAdapter(new SuggestedAppAdapter());
    }

    private void open() {
        if (!hasUsageAccess()) {
            DelayedTasks.postDelayed(() -> {
                Intent guide = new Intent(this, YDCGuideDialogActivity.class);
                guide.putExtra(StringDecoder.decode(""), 4);
                startActivity(guide);
            }, 100);
            SettingsPermissionHelper.startSettingsForResult(this, SettingsPermissionHelper.TYPE_USAGE_STATS, REQUEST_USAGE_ACCESS);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            return;
        }
        for (String packageName : checkedPackages) {
            SharedPrefs.addLockedPackage(this, packageName);
        }
        LockEventLogger.logEvent();
        startActivity(new Intent(this, YDCLockSetActivity.class));
        finish();
    }

    private boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USAGE_ACCESS && hasUsageAccess()) {
            open();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            open();
        }
    }

    private class SuggestedAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WhiteAppItemBinding item = WhiteAppItemBinding.inflate(getLayoutInflater(), parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item.getRoot()) {
            };
            item.getRoot().setTag(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WhiteAppItemBinding item = (WhiteAppItemBinding) holder.itemView.getTag();
            ApplicationInfo app = suggestedApps.get(position);
            PackageManager packageManager = getPackageManager();
            item.appIcon.setImageDrawable(app.loadIcon(packageManager));
            item.appName.setText(app.loadLabel(packageManager));
            item.checkBox.setChecked(checkedPackages.contains(app.packageName));
            item.getRoot().setOnClickListener(v -> {
                if (!checkedPackages.remove(app.packageName)) {
                    checkedPackages.add(app.packageName);
                }
                item.checkBox.setChecked(checkedPackages.contains(app.packageName));
            });
        }

        @Override
        public int getItemCount() {
            return suggestedApps.size();
        }
    }
}
