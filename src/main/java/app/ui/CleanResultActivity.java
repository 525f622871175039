package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xyz.dom.R;

@Deprecated
public class CleanResultActivity extends SceneDialogActivity {

    private int cleanedCount;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (AppConfig.getInstance().getLayoutMode() == 1) {
            showBannerAd(AdSdk.getInstance(this).getAdConfig().primaryAdId);
        } else {
            showSplashAd(AdSdk.getInstance(this).getAdConfig().splashAdId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }
        setUpViews();
        startClean(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setUpViews() {
        titleView.setTextColor(getResources().getColor(R.color.color_FF5B98FF));
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        subtitleView.setTextColor(getResources().getColor(R.color.color_FF5B98FF));
        subtitleView.setTextSize(10);
        subtitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        subtitleView.setText(StringDecoder.decode(""));

        AppConfig.getInstance().resetCounters();
        AppConfig.getInstance().setCurrentScreen(tag);

        cleanedCount = SystemUtils3.randomDelay();
    }

    private void showDoneText(String count) {
        String content = String.format(getString(R.string.cleaning_done_desc), count);
        SpannableString ss = new SpannableString(content);
        // Highlight from the count to the end of the text
        int start = content.indexOf(count);
        int end = content.length();
        int color = ContextCompat.getColor(this, R.color.color_5EAF33);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionView.setText(ss);
    }

    private void animateCounter(int i) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, i);
        valueAnimator.setDuration(1800L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                String aniText = String.valueOf(animator.getAnimatedValue());
                aniText = SystemUtils3.normalizeDigits(aniText);
                titleView.setText(aniText);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    public void startClean(String title, String subtitle) {
        actionView.setText(R.string.clean_desc_scanning);
        loadingAnimation.setImageAssetsFolder(title);
        loadingAnimation.setAnimation(subtitle);
        loadingAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float percent = animator.getAnimatedFraction();
                if (percent >= 0.7f && (titleView.getVisibility() != View.GONE
                        || subtitleView.getVisibility() != View.GONE)) {
                    titleView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    showDoneText(String.valueOf(getCleanedCount(CleanResultActivity.this)));
                } else if (percent >= 0.2f && percent < 0.7f) {
                    actionView.setText(R.string.cleaning_anim_desc);
                }
            }
        });
        loadingAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                animateCounter(getCleanedCount(CleanResultActivity.this));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showDoneText(String.valueOf(getCleanedCount(CleanResultActivity.this)));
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

    public static int getCleanedCount(CleanResultActivity cleanResultActivity) {
        return cleanResultActivity.cleanedCount;
    }

    public static void showDoneTextFor(CleanResultActivity cleanResultActivity, String count) {
        cleanResultActivity.showDoneText(count);
    }

    public static void animateCounterFor(CleanResultActivity cleanResultActivity, int count) {
        cleanResultActivity.animateCounter(count);
    }
}
