package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

// A news list starts loading: its loading layout shows with the animation running (the list hides
// them again once items come).
public class FragmentDispatcher {
    public static void dispatch(Fragment fragment) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        ((LottieAnimationView) view.findViewById(R.id.lottie_view)).playAnimation();
    }
}
