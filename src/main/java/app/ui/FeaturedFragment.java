package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

// The main screen's Featured tab (fragment_main_more): a status-bar spacer over a container for
// the featured content page.
public class FeaturedFragment extends Fragment {
    private FragmentMainMoreBinding binding;

    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainMoreBinding.inflate(inflater, container, false);
        binding.statusBarPlaceHolder.getLayoutParams().height = ScreenUtils.getStatusBarHeight(requireActivity());
        return binding.getRoot();
    }

    // Back goes to the host: this page keeps no history of its own.
    public boolean onBackPressed() {
        return false;
    }
}
