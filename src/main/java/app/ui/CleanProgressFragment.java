package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class CleanProgressFragment extends AdHostFragment {

    public static final String KEY_USE_ANIMATION = StringDecoder.decode("");
    private static Context appContext;
    private boolean useAnimation = true;

    private LottieAnimationView animationView;
    public ConstraintLayout contentLayout;

    public FrameLayout adContainer;

    private TextView contentText;
    private String randomText;

    public static CleanProgressFragment newInstance(boolean useAnimation, Context context,String bdAdId,String gdtAdId,String valAd) {
        appContext = context;
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), useAnimation);

        args.putString(StringDecoder.decode(""), bdAdId);
        args.putString(StringDecoder.decode(""), gdtAdId);
        args.putString(StringDecoder.decode(""), valAd);

        CleanProgressFragment fragment = new CleanProgressFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (null != args) {
            useAnimation = args.getBoolean(KEY_USE_ANIMATION, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_pack_add, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != animationView) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_ad_container);
        contentLayout = view.findViewById(R.id.cl_content);
        animationView = view.findViewById(R.id.lav_anim);

        contentText = view.findViewById(R.id.tv_content);
        contentText.setText(R.string.is_speed_now);

        startCleanAnimation();
    }

    private void startCleanAnimation() {
        getAdUnit();
        if (useAnimation) {
            animationView.setImageAssetsFolder(StringDecoder.decode(""));
            animationView.setAnimation(StringDecoder.decode(""));
            animationView.setRepeatCount(-1);
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null == getContext()) {
                        return;
                    }

                    showRandomText(CleanProgressFragment.this, getRandomTextOf(CleanProgressFragment.this));
                }
            });
            animationView.playAnimation();
        } else {
            showHighlightedText(randomText);
            onAdFinished();
            delayMillis = 0;
        }

    }

    public static String getRandomTextOf(CleanProgressFragment cleanProgressFragment) {
        return cleanProgressFragment.randomText;
    }

    public static void showRandomText(CleanProgressFragment progressFragment, String randomText) {
        progressFragment.showHighlightedText(randomText);
    }

    private void showHighlightedText(String randomText) {
        final String textStr = getString(R.string.memory_too_much_dialog_content, randomText);
        final int textColor = ContextCompat.getColor(appContext, R.color.color_5EAF33);
        final int keyStart = textStr.indexOf(randomText);
        final int keyEnd = keyStart + randomText.length();

        SpannableString spannableString = new SpannableString(textStr);
        spannableString.setSpan(new ForegroundColorSpan(textColor), keyStart, keyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(spannableString);
    }

    @Override
    public String getAdKey() {
        return AdSdk.getInstance(appContext).getAdConfig().adKey;
    }

    @Override
    public String getAdUnit() {
        if (null == randomText) {
            randomText = ((int) (5 + Math.random() * 25)) + StringDecoder.decode("");
        }

        return randomText;
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public void loadAd() {
        scheduleAd();
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public String getAdSlot() {
        return getString(R.string.release_some_space, randomText);
    }

    @Override
    public String getAdType() {
        return getString(R.string.clean_rubbish);
    }

    @Override
    public String getAdSource() {
        return getString(R.string.open_result_title);
    }

    @Override
    public void onAdFinished() {
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public String getAdUnitKey() {
        return placement;
    }
}
