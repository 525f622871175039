package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.app.booster.module.locker.view.PatternView;

import java.util.List;

// Pattern input of the app lock's own screens: each pattern drawn goes to the host's LockViewModel2 as the
// digits of its cells (row * 3 + column), the form PatternParser reads back.
public class PatternFragment extends Fragment {
    protected PatternVerifyBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PatternVerifyBinding.inflate(inflater, container, false);
        binding.patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                StringBuilder code = new StringBuilder();
                for (PatternView.Cell cell : pattern) {
                    code.append(cell.getRow() * 3 + cell.getColumn());
                }
                binding.patternView.clearPattern();
                onInput(code.toString());
            }
        });
        return binding.getRoot();
    }

    protected void onInput(String code) {
        new ViewModelProvider(requireActivity()).get(LockViewModel2.class).submit(code);
    }
}
