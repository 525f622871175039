package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.xyz.dom.R;

/**
 * Legacy speed up dialog.
 */
@Deprecated
public class SpeedUpActivity extends SceneDialogActivity {

    private int boostScore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT == 26) {
            DeviceUtil.hideActivitySafely(this);
        }

        initBoost();
        playScanAnimation(StringCipher.decode(""), StringCipher.decode(""));
    }

    private void initBoost() {
        boostScore = SystemUtils3.getRunningProcessCount(this);

        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);

        boolean isResult = getIntent().getBooleanExtra(StringCipher.decode(""), false);
        if (!isResult) {
            AppConfig.getInstance().resetCounters();
            AppConfig.getInstance().recordEntry(tag);
        }
    }

    public static int getBoostScore(SpeedUpActivity activity) {
        return activity.boostScore;
    }

    public static void startCountAnimation(SpeedUpActivity activity, int value) {
        activity.animateCounter(value);
    }

    public void playScanAnimation(String scanningAnimAssetPath, String endAnimAssetPath) {
        actionView.setText(R.string.clean_desc_scanning);

        loadingAnimation.setImageAssetsFolder(scanningAnimAssetPath);
        loadingAnimation.setAnimation(endAnimAssetPath);
        loadingAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                startCountAnimation(SpeedUpActivity.this, getBoostScore(SpeedUpActivity.this));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                actionView.setText(R.string.speed_up_done_desc);
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
            }
        });
        loadingAnimation.playAnimation();
    }

    private void animateCounter(int targetValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetValue);
        valueAnimator.setDuration(1050);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String s = String.valueOf(animation.getAnimatedValue());
                actionView.setText(getString(R.string.speed_up_desc, s + StringCipher.decode("") + getBoostScore(SpeedUpActivity.this)));
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (AppConfig.getInstance().getMode() == 1) {
            showNativeAd(AdSdk.getInstance(this).getAdConfig().nativeSlot);
        } else {
            showSplashAd(AdSdk.getInstance(this).getAdConfig().splashSlot);
        }
    }

}
