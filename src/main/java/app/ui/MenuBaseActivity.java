package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCTempUnitActivity;
import com.app.booster.ui.activity.YDCWhiteListActivity;
import com.app.booster.utils.SettingsPermissionHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// Settings: temperature unit, charging lock screen, personalised ads, boost whitelist, runtime permissions, debug log.
public class MenuBaseActivity extends BaseActivity4 {
    private static final int REQUEST_PERMISSION = 400;
    private static final String[] STORAGE = PermissionUtils.STORAGE_PERMISSIONS;
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    private MenuBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
        binding.tempUnitButton.setOnClickListener(v -> startActivity(new Intent(this, YDCTempUnitActivity.class)));
        binding.lockScreenSwitch.setChecked(LockModeState.enabled);
        binding.lockScreenSwitch.setOnCheckedChangeListener((button, checked) ->
                LockModeSetter.applyLockMode(checked ? StringDecoder.decode("") : StringDecoder.decode("")));
        binding.lockScreenBtn.setOnClickListener(v -> binding.lockScreenSwitch.toggle());
        binding.swAd.setChecked(PrefsStore.getInstance().isPersonalAdOn());
        binding.swAd.setOnCheckedChangeListener((button, checked) -> PrefsStore.getInstance().setPersonalAdOn(checked));
        binding.rlAdSw.setOnClickListener(v -> binding.swAd.toggle());
        binding.fakeWhiteListBtn.setOnClickListener(v -> startActivity(new Intent(this, YDCWhiteListActivity.class)));
        binding.clStoragePermission.setOnClickListener(v -> requestIfDenied(STORAGE));
        binding.clLocationPermission.setOnClickListener(v -> requestIfDenied(LOCATION));
        binding.clPhoneInfoPermission.setOnClickListener(v -> requestIfDenied(PHONE));
        binding.llLogLayout.setVisibility(DebugConfig.DEBUG ? View.VISIBLE : View.GONE);
        binding.tvClearLog.setOnClickListener(v -> logFile().delete());
        binding.tvShareScene.setOnClickListener(v -> shareLog());
        binding.tvShareScreen.setOnClickListener(v -> shareLog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.tempUnit.setText(PrefsStore.getInstance().isCelsius() ? R.string.celsius : R.string.fahrenheit);
        showPermission(STORAGE, binding.tvStoragePermission, binding.tvStoragePermissionArrow);
        showPermission(LOCATION, binding.tvLocationPermission, binding.tvLocationPermissionArrow);
        showPermission(PHONE, binding.tvPhoneInfoPermission, binding.tvPhoneInfoPermissionArrow);
    }

    private void showPermission(String[] permissions, TextView state, ImageView arrow) {
        boolean granted = PermissionUtils.hasPermissions(this, permissions);
        state.setText(granted ? R.string.permission_allowed : R.string.permission_not_allowed);
        arrow.setVisibility(granted ? View.GONE : View.VISIBLE);
    }

    private void requestIfDenied(String[] permissions) {
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, REQUEST_PERMISSION, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // Denied for good: only the app's settings page can grant it now.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                SettingsPermissionHelper.startSettingsForResult(this, SettingsPermissionHelper.TYPE_RUNTIME_PERMISSION, REQUEST_PERMISSION, permissions[i]);
                return;
            }
        }
    }

    // The file FileLogger writes to.
    private File logFile() {
        return new File(getExternalFilesDir(null), StringDecoder.decode(""));
    }

    private void shareLog() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, new String(Files.readAllBytes(logFile().toPath()), StandardCharsets.UTF_8));
            startActivity(Intent.createChooser(share, getString(R.string.menu_share_log)));
        } catch (Exception e) {
            // no log written yet
        }
    }
}
