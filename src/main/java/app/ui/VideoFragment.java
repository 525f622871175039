package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

// The main screen's tiny-video tab: a container (fragment_custom_video) that the video SDK fills
// with its feed; the SDK's ad switches are set by the main screen (initVideoAds).
public class VideoFragment extends Fragment {
    private CustomVideoBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CustomVideoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
