package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

// The goodbye page the main screen opens when the user confirms leaving and today's exit-ad count
// is under the limit: it shows the exit ad named in the extra, counts it, and closes after a moment.
public class ExitBaseActivity extends BaseActivity4 {
    private static final long CLOSE_DELAY_MS = 3000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityExitBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String adName = getIntent().getStringExtra(MainActivity.EXTRA_EXIT_AD_NAME);
        if (adName != null) {
            AdManager2.getInstance().loadAdSimple(this, adName, binding.adView, MainActivity.getLogTag(), true);
            PrefsStore.getInstance().setExitAdCount(PrefsStore.getInstance().getExitAdCount() + 1);
        }
        binding.lottieAnimationView.playAnimation();
        handler.postDelayed(this::finish, CLOSE_DELAY_MS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
