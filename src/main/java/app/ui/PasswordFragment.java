package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.app.booster.module.locker.pinview.PinLockView;

// PIN input of the app lock's own screens: each 4-digit code entered goes to the host's LockViewModel2.
public class PasswordFragment extends Fragment {
    protected PinVerifyBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PinVerifyBinding.inflate(inflater, container, false);
        binding.pinLockView.attachIndicatorDots(binding.indicatorDots);
        binding.pinLockView.setPinLockListener(new PinLockView.PinLockListener() {
            @Override
            public void onComplete(String pin) {
                binding.pinLockView.resetPinLockView();
                onInput(pin);
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });
        refresh();
        return binding.getRoot();
    }

    // Hide input: the dots do not show how many digits were typed.
    public void refresh() {
        if (binding != null) {
            binding.indicatorDots.setVisibility(LockManager.getInstance().isNotSeeEnabled() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    protected void onInput(String code) {
        new ViewModelProvider(requireActivity()).get(LockViewModel2.class).submit(code);
    }
}
