package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.booster.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// App-lock permission dialog: the storage and usage-access rows, each marked when granted; the button asks
// for what is missing.
public class GuideDialogFragment extends DialogFragment {

    private boolean usageGranted;
    private boolean storageGranted;
    private Function0<Unit> onButtonClick;
    private LockRequestPermissionBinding binding;

    public GuideDialogFragment(boolean usageGranted, boolean storageGranted) {
        this.usageGranted = usageGranted;
        this.storageGranted = storageGranted;
    }

    // The fragment manager restores the dialog with this one; the list screen shows a fresh dialog when it is
    // recreated, so the restored copy, without its button's action, closes
    public GuideDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public void setOnButtonClick(Function0<Unit> onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void show(FragmentManager manager) {
        show(manager, GuideDialogFragment.class.getSimpleName());
    }

    public void setUsageGranted(boolean usageGranted) {
        this.usageGranted = usageGranted;
        showStates();
    }

    public void setStorageGranted(boolean storageGranted) {
        this.storageGranted = storageGranted;
        showStates();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LockRequestPermissionBinding.inflate(inflater, container, false);
        binding.permissionTitle.setText(R.string.access_app_lock_title);
        binding.actionButton.setOnClickListener(v -> {
            if (onButtonClick != null) {
                onButtonClick.invoke();
            }
        });
        showStates();
        return binding.getRoot();
    }

    private void showStates() {
        if (binding == null) {
            return;
        }
        binding.usageStatsIcon.setSelected(usageGranted);
        binding.usageStatsIcon.setAlpha(usageGranted ? 1f : 0.4f);
        binding.storageIcon.setSelected(storageGranted);
        binding.storageIcon.setAlpha(storageGranted ? 1f : 0.4f);
    }
}
