package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCGuideDialogActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.utils.SettingsPermissionHelper;

import java.util.ArrayList;
import java.util.List;

// Permission repair: the permissions the Home tip checks, each with its state; Repair opens the system page
// (with the guide overlay) or asks for the runtime permission, and the list is checked again on return.
public class PermissionBaseActivity extends BaseActivity4 {
    private static final int TYPE_WALLPAPER = 0;
    private static final int REQUEST_REPAIR = 300;
    private PermissionBinding binding;
    private final List<PermissionEntry> entries = new ArrayList<>();
    private final PermissionAdapter adapter = new PermissionAdapter();

    static class PermissionEntry {
        final int titleRes;
        final int infoRes;
        final int type;
        final String[] permissions;
        boolean granted;

        PermissionEntry(int titleRes, int infoRes, int type, String... permissions) {
            this.titleRes = titleRes;
            this.infoRes = infoRes;
            this.type = type;
            this.permissions = permissions;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(v -> finish());
        entries.add(new PermissionEntry(R.string.permission_wallpaper_title, R.string.permission_wallpaper_info, TYPE_WALLPAPER));
        entries.add(new PermissionEntry(R.string.permission_accessibility_title, R.string.permission_accessibility_info, SettingsPermissionHelper.TYPE_BACKGROUND_POPUP));
        entries.add(new PermissionEntry(R.string.permission_usage_title, R.string.permission_usage_info, SettingsPermissionHelper.TYPE_USAGE_STATS));
        entries.add(new PermissionEntry(R.string.permission_phone_title, R.string.permission_phone_info, SettingsPermissionHelper.TYPE_RUNTIME_PERMISSION,
                Manifest.permission.READ_PHONE_STATE));
        entries.add(new PermissionEntry(R.string.permission_storage_title, R.string.permission_storage_info, SettingsPermissionHelper.TYPE_RUNTIME_PERMISSION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        entries.add(new PermissionEntry(R.string.permission_location_title, R.string.permission_location_info, SettingsPermissionHelper.TYPE_RUNTIME_PERMISSION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        binding.permissionList.setAdapter(adapter);
        binding.repairButton.setOnClickListener(v -> {
            for (PermissionEntry entry : entries) {
                if (!entry.granted) {
                    repair(entry);
                    return;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        int missing = 0;
        for (PermissionEntry entry : entries) {
            entry.granted = isGranted(entry);
            if (!entry.granted) {
                missing++;
            }
        }
        PrefsStore.setPermissionSetupDone(missing == 0);
        binding.countText.setText(getString(R.string.permission_count, missing));
        binding.repairButton.setVisibility(missing == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private boolean isGranted(PermissionEntry entry) {
        switch (entry.type) {
            case TYPE_WALLPAPER:
                return KeepAliveHelper.hasPreview();
            case SettingsPermissionHelper.TYPE_BACKGROUND_POPUP:
                return AppTaskUtils.isAccessibilityServiceEnabled(this);
            case SettingsPermissionHelper.TYPE_USAGE_STATS:
                return AppTaskUtils.hasOpsPermission(this);
            default:
                return PermissionUtils.hasPermissions(this, entry.permissions);
        }
    }

    private void repair(PermissionEntry entry) {
        switch (entry.type) {
            case TYPE_WALLPAPER:
                Drawable drawable = getDrawable(R.drawable.wallpaper_instruct_01);
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(new Canvas(bitmap));
                KeepAliveHelper.setWallpaper(this, REQUEST_REPAIR, bitmap);
                break;
            case SettingsPermissionHelper.TYPE_BACKGROUND_POPUP:
            case SettingsPermissionHelper.TYPE_USAGE_STATS:
                DelayedTasks.postDelayed(() -> {
                    Intent guide = new Intent(PermissionBaseActivity.this, YDCGuideDialogActivity.class);
                    if (entry.type == SettingsPermissionHelper.TYPE_USAGE_STATS) {
                        guide.putExtra(StringDecoder.decode(""), 4);
                    }
                    startActivity(guide);
                }, 100);
                SettingsPermissionHelper.startSettingsForResult(this, entry.type, REQUEST_REPAIR);
                break;
            default:
                ActivityCompat.requestPermissions(this, entry.permissions, REQUEST_REPAIR);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_REPAIR) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Denied for good: only the app's settings page can grant it now.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                SettingsPermissionHelper.startSettingsForResult(this, SettingsPermissionHelper.TYPE_RUNTIME_PERMISSION, REQUEST_REPAIR, permissions[i]);
                return;
            }
        }
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPAIR) {
            refresh();
        }
    }

    class PermissionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public PermissionEntry getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PermissionItemBinding item = convertView == null
                    ? PermissionItemBinding.inflate(getLayoutInflater(), parent, false)
                    : PermissionItemBinding.bind(convertView);
            PermissionEntry entry = getItem(position);
            item.icon.setImageResource(R.drawable.app_icon);
            item.titleText.setText(entry.titleRes);
            item.infoText.setText(entry.granted ? getString(R.string.permission_granted) : getString(entry.infoRes));
            item.repairIcon.setImageResource(entry.granted ? R.drawable.check_passed : R.drawable.check_risk);
            item.repairButton.setText(R.string.permission_repair);
            item.repairButton.setVisibility(entry.granted ? View.GONE : View.VISIBLE);
            item.repairButton.setOnClickListener(v -> repair(entry));
            return item.getRoot();
        }
    }
}
