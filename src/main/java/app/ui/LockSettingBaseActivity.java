package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.YDCLockSetActivity;
import com.app.booster.ui.activity.YDCLockVerifyActivity;
import com.app.booster.ui.activity.YDCLockerAnswerSetActivity;

// App-lock settings (YDCLockSettingActivity): lock type, change password, security question, hide input,
// relock mode (0 until screen off, 1 every launch, 2/3/4 after 5/30/60 min), turn app lock off.
public class LockSettingBaseActivity extends BaseActivity4 {

    private PreferenceItemBinding typeItem;
    private PreferenceItemBinding relockItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        HeaderBarBinding header = HeaderBarBinding.inflate(getLayoutInflater(), root, true);
        header.titleText.setText(R.string.app_lock);
        header.backBtn.setOnClickListener(v -> finish());

        typeItem = addItem(root, R.string.lock_setting_type, v -> chooseLockType());
        addItem(root, R.string.lock_setting_change_password, v -> {
            Intent intent = new Intent(this, YDCLockVerifyActivity.class);
            intent.putExtra(StringDecoder.decode(""), true);
            startActivity(intent);
        });
        addItem(root, R.string.security_question, v -> startActivity(new Intent(this, YDCLockerAnswerSetActivity.class)));
        PreferenceItemBinding hideItem = addItem(root, R.string.lock_setting_hide_input, null);
        hideItem.toggleSwitch.setVisibility(View.VISIBLE);
        hideItem.toggleSwitch.setChecked(LockManager.getInstance().isNotSeeEnabled());
        hideItem.toggleSwitch.setOnCheckedChangeListener((button, checked) -> LockManager.getInstance().setNotSeeEnabled(checked));
        relockItem = addItem(root, R.string.lock_setting_relock, v -> chooseRelockMode());
        addItem(root, R.string.lock_setting_off, v -> turnOff());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSummaries();
    }

    private void showSummaries() {
        typeItem.summaryText.setText(LockManager.getInstance().getMode() == 0 ? R.string.lock_setting_type_pin : R.string.lock_setting_type_pattern);
        relockItem.summaryText.setText(getResources().getStringArray(R.array.lock_relock_modes)[SharedPrefs.getInstance().getMode()]);
    }

    private PreferenceItemBinding addItem(LinearLayout root, int name, View.OnClickListener listener) {
        PreferenceItemBinding item = PreferenceItemBinding.inflate(getLayoutInflater(), root, true);
        item.nameText.setText(name);
        item.summaryText.setText("");
        item.toggleSwitch.setVisibility(View.GONE);
        if (listener != null) {
            item.getRoot().setOnClickListener(listener);
        }
        return item;
    }

    // A new type needs a new password of that type.
    private void chooseLockType() {
        String[] types = {getString(R.string.lock_setting_type_pin), getString(R.string.lock_setting_type_pattern)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.lock_setting_type)
                .setSingleChoiceItems(types, LockManager.getInstance().getMode(), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, YDCLockSetActivity.class);
                    intent.putExtra(LockSessionTracker.EXTRA_LOCK_TYPE, which);
                    startActivity(intent);
                })
                .show();
    }

    private void chooseRelockMode() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.lock_setting_relock)
                .setSingleChoiceItems(R.array.lock_relock_modes, SharedPrefs.getInstance().getMode(), (dialog, which) -> {
                    SharedPrefs.getInstance().setLockMode(which);
                    dialog.dismiss();
                    showSummaries();
                })
                .show();
    }

    private void turnOff() {
        for (String packageName : SharedPrefs.getLockedPackages(this)) {
            SharedPrefs.removeLockedPackage(this, packageName);
        }
        LockEventLogger.unlock();
        stopService(new Intent(this, LockerService.class));
        finish();
    }
}
