package app.ui;

import androidx.lifecycle.ViewModelProvider;

// Pattern input of the lock screen over a locked app: checked by the screen's LockViewModel.
public class PatternLockFragment extends PatternFragment {
    @Override
    protected void onInput(String code) {
        new ViewModelProvider(requireActivity()).get(LockViewModel.class).verify(code);
    }
}
