/*
 * Shows a low-battery saving screen inside AdHostFragment's ad flow. newInstance stores the
 * context statically and packs the full-screen flag and three ad strings into the arguments.
 * onViewCreated finds the views, fixes a random closed-app count through getAdUnit, then either
 * hides the content, plays a looping animation, or hides it with no delay. That count, kept in
 * appCountText, feeds both the highlighted status text and getAdSlot, so the two always show the
 * same number.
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

public class LowBatteryFastFragment extends AdHostFragment {
    private String messageText;
    public FrameLayout adContainer;
    public ConstraintLayout contentLayout;

    /**
     * Static and set by newInstance, so it is shared by all instances and holds whichever context
     * was passed last. getAdKey and the highlight colour both read it.
     */
    private static Context appContext;
    private LottieAnimationView animationView;
    private TextView statusText;
    private String appCountText;

    public static LowBatteryFastFragment newInstance(
            boolean fullScreen, Context context, String adUnitId, String placement, String adKey) {
        appContext = context;
        LowBatteryFastFragment fragment = new LowBatteryFastFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.a(""), fullScreen);
        args.putString(StringDecoder.a(""), adUnitId);
        args.putString(StringDecoder.a(""), placement);
        args.putString(StringDecoder.a(""), adKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * fullScreen picks between two animation asset sets. The status text is set to the saving
     * message first. A repeat count of -1 loops the animation until onDestroyView cancels it.
     */
    private void playAnimation() {
        if (fullScreen) {
            animationView.setImageAssetsFolder(StringDecoder.a(""));
            animationView.setAnimation(StringDecoder.a(""));
        } else {
            animationView.setImageAssetsFolder(StringDecoder.a(""));
            animationView.setAnimation(StringDecoder.a(""));
        }
        updateStatusText(true);
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
    }

    /**
     * The false branch needs appCountText set, or indexOf receives null and throws. getAdUnit in
     * onViewCreated sets it first.
     */
    private void updateStatusText(boolean saving) {
        if (saving) {
            messageText = getString(R.string.save_batterying);
            statusText.setText(messageText);
        } else {
            messageText = getString(R.string.closed_app_num, appCountText);
            // Locates the count inside the formatted message so only those characters are
            // coloured. For example, if "7" sits at index 10, the span runs from 10 to 11.
            int startIndex = messageText.indexOf(appCountText);
            int endIndex = startIndex + appCountText.length();

            // Highlight the number of closed apps inside the message
            SpannableString spannableString = new SpannableString(messageText);
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.color_5EAF33));
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            statusText.setText(spannableString);
        }
    }

    @Override
    public String getAdKey() {
        return AdSdk.getInstance(appContext).getAdConfig().adKey;
    }

    @Override
    public String getAdUnit() {
        if (appCountText == null) {
            // Math.random() lies in [0,1), so the value ranges from 3 to 19. For example, 0.5
            // gives 11.5, truncated to 11. It is chosen once per instance and reused afterwards.
            appCountText = "" + (int) (Math.random() * 17 + 3);
        }
        return appCountText;
    }

    @Override
    public void loadAd() {
        scheduleAd();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_low_battery_fast, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animationView != null) animationView.cancelAnimation();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_ad_container);
        contentLayout = view.findViewById(R.id.cl_content);
        animationView = view.findViewById(R.id.lav_anim);
        statusText = view.findViewById(R.id.tv_content);
        // Called for its side effect of fixing appCountText before any text is built.
        getAdUnit();
        // The ad-enabled case hides the content. The inherited allowSkip flag decides between
        // playing the animation and hiding the content with delayMillis reset to 0.
        if (isAdEnabled()) {
            contentLayout.setVisibility(View.GONE);
        } else if (allowSkip) {
            playAnimation();
        } else {
            contentLayout.setVisibility(View.GONE);
            delayMillis = 0;
        }
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public String getAdSlot() {
        // Formats the same string resource with the same appCountText as the status text, so both
        // show one count.
        return getString(R.string.closed_app_num, appCountText);
    }

    @Override
    public String getAdType() {
        return getString(R.string.unlock_boot_app_btn_text_battery);
    }

    @Override
    public String getAdSource() {
        return getString(R.string.save_battery_opend);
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
