package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCLockAppListActivity;

// Sets the app-lock password (YDCLockSetActivity): a PIN or pattern entered twice. On first setup it goes on
// to the app list; a change or a reset just saves. tracker: whether the lock screen over an app is up.
public class LockSessionTracker extends BaseActivity4 {

    public static final String EXTRA_LOCK_TYPE = "lock_type";
    public static final Tracker tracker = new Tracker();

    private ActivityLockBinding binding;
    private int lockType;
    private String firstInput;

    public static class Tracker {
        private boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBar.titleText.setText(R.string.app_lock);
        binding.headerBar.backBtn.setOnClickListener(v -> finish());
        binding.forgetPasswordText.setVisibility(View.GONE);
        binding.tipText.setText(R.string.lock_set_first);
        lockType = getIntent().getIntExtra(EXTRA_LOCK_TYPE, LockManager.getInstance().getMode());
        Fragment fragment = lockType == 0 ? new PasswordFragment() : new PatternFragment();
        if (savedInstanceState == null) { // a recreated screen keeps the restored one
            getSupportFragmentManager().beginTransaction().add(R.id.lock_lock_view, fragment).commitAllowingStateLoss();
        }
        new ViewModelProvider(this).get(LockViewModel2.class).getInput().observe(this, this::onInput);
    }

    private void onInput(String code) {
        if (firstInput == null) {
            firstInput = code;
            binding.tipText.setText(R.string.lock_set_again);
        } else if (!firstInput.equals(code)) {
            firstInput = null;
            binding.tipText.setText(R.string.lock_set_not_match);
        } else {
            boolean firstSetup = LockManager.getInstance().getPassword().isEmpty();
            LockManager.getInstance().setPassword(code);
            LockManager.getInstance().setMode(lockType);
            ToastUtils.show(getString(R.string.lock_set_success));
            if (firstSetup) {
                startActivity(new Intent(this, YDCLockAppListActivity.class));
            }
            finish();
        }
    }
}
