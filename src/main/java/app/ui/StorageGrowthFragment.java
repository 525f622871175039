/*
 * Ad host fragment that shows a looping Lottie animation with a message containing a randomly
 * generated size. It hides that content when ads are enabled or skipping is not allowed.
 * newInstance stores the context in a static field and packs a flag and three strings into
 * arguments, and the overridden getters feed the base class its ad key, placement and strings.
 * getAdUnit creates sizeText once and reuses it, so every later string shows the same figure.
 */
package app.ui;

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

import org.jetbrains.annotations.NotNull;

public class StorageGrowthFragment extends AdHostFragment {

    private String sizeText, messageText;
    private LottieAnimationView animationView;
    private TextView descText;
    /**
     * Static, so every instance shares the context from the most recent newInstance call; getAdKey
     * and the span colours read it.
     */
    private static Context appContext;
    public FrameLayout adContainer;
    public ConstraintLayout contentLayout;

    public static StorageGrowthFragment newInstance(boolean isFromShortcut, Context context, String title, String content, String placement) {
        appContext=context;
        StorageGrowthFragment fragment = new StorageGrowthFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), isFromShortcut);
        bundle.putString(StringDecoder.decode(""), title);
        bundle.putString(StringDecoder.decode(""), content);
        bundle.putString(StringDecoder.decode(""), placement);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_storage_growth_fast, container, false);
    }

    @Override
    public String getAdKey() {
        return AdSdk.getInstance(appContext).getAdConfig().storageAdId;
    }

    @Override
    public String getAdUnit() {
        // Set once: a random double in [5, 300), formatted with the pattern and suffix from
        // StringDecoder; later calls return the same text.
        if(sizeText==null) {
            double sizeDouble = 5 + Math.random() * 295;
            sizeText = String.format(StringDecoder.decode(""),sizeDouble) + StringDecoder.decode("");
        }
        return sizeText;
    }

    @Override
    public void loadAd() {
        scheduleAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_ad_container);
        contentLayout = view.findViewById(R.id.cl_content);
        animationView = view.findViewById(R.id.lav_anim);
        descText = view.findViewById(R.id.tv_content);

        // 随机数量
        getAdUnit();

        // With ads on, or with skipping disallowed, the content is hidden; only the no-ad,
        // skippable case plays the animation. The skip-disallowed path also zeroes the base delay.
        if (isAdEnabled()) {
            contentLayout.setVisibility(View.GONE);
        } else {
            if (allowSkip) {
                startAnimation();
            } else {
                contentLayout.setVisibility(View.GONE);
                super.delayMillis = 0;
            }
        }
    }

    private void startAnimation() {
        // fullScreen picks one of two asset folder and animation pairs.
        if (fullScreen) {
            animationView.setImageAssetsFolder(StringDecoder.decode(""));
            animationView.setAnimation(StringDecoder.decode(""));
        } else {
            animationView.setImageAssetsFolder(StringDecoder.decode(""));
            animationView.setAnimation(StringDecoder.decode(""));
        }

        updateMessage(true);

        // A repeat count of -1 loops the animation until onDestroyView cancels it.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
    }

    /**
     * Colours the first occurrence of sizeText, using color_EB3223 when clearing and color_5EAF33
     * otherwise. For example, a six-character sizeText found at index 6 gets the span 6 to 12, end
     * exclusive.
     */
    private void updateMessage(boolean isClear) {
        if (isClear) {
            messageText = getString(R.string.clean_rubbish_now, sizeText);
        } else {
            messageText=getString(R.string.memory_too_much_dialog_content, sizeText);
        }

        int startIndexSrfs = messageText.indexOf(sizeText);
        int endIndexSrfs = sizeText.length() + startIndexSrfs;

        SpannableString msp = new SpannableString(messageText);
        if (isClear) {
            msp.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.color_EB3223)), startIndexSrfs, endIndexSrfs,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            msp.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.color_5EAF33)), startIndexSrfs, endIndexSrfs,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        descText.setText(msp);
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public String getAdSlot() {
        // Reuses sizeText, so it matches the figure in the message once getAdUnit has run.
        return getString(R.string.release_some_space, sizeText);
    }

    @Override
    public String getAdUnitKey() {
        return placement;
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
        // Ad completion only hides the content block.
        contentLayout.setVisibility(View.GONE);
    }

}
