/*
 * Shows a screen that displays a trash size and, on a tap, runs a chain of animations over it.
 * onCreateView looks up the views, sets trashSize from SystemUtils3.randomDelay and prints it.
 * Tapping deepCleanText calls playScanAnimation, which swaps the tip views for the scanning layout
 * and plays a Lottie animation. The Lottie start launches a count from 0 to trashSize over 1800
 * ms, and the count's end posts a second animation from trashSize to 0 over 1000 ms. That second
 * animation finally writes a completion message with the size highlighted, while loadAd separately
 * asks the ad SDK to show an interstitial in adContainer.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class TrashCleanFragment extends BaseFragment {

    public ImageView tipsIcon;
    public ImageView closeIcon;
    public TextView tipsText;
    public TextView leftRubbishText;
    public TextView memoryText;
    public TextView rightRubbishText;
    public TextView deepCleanText;
    public RelativeLayout scanningLayout;
    public LottieAnimationView animationView;
    public RelativeLayout trashDataLayout;
    public TextView trashNumText;
    public TextView trashUnitText;
    public TextView animDescText;
    public FrameLayout adContainer;
    /**
     * Stays 0 until onCreateView sets it; the count target and the completion message both read
     * this same value.
     */
    private int trashSize = 0;
    /**
     * Hold the most recent animators; each run of the chain replaces them with new instances.
     */
    private ValueAnimator countAnimator;
    private ValueAnimator cleanAnimator;

    public void playScanAnimation() {
        tipsIcon.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        leftRubbishText.setVisibility(View.GONE);
        memoryText.setVisibility(View.GONE);
        rightRubbishText.setVisibility(View.GONE);
        deepCleanText.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.VISIBLE);
        trashDataLayout.setVisibility(View.VISIBLE);
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.playAnimation();
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Past 70% of the Lottie progress the number block is hidden. The visibility test
                // keeps this from calling setVisibility on every later frame.
                if (animation.getAnimatedFraction() > 0.7f && View.GONE != trashDataLayout.getVisibility()) {
                    trashDataLayout.setVisibility(View.GONE);
                }
            }
        });
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                trashDataLayout.setVisibility(View.VISIBLE);
                // The count runs on its own timeline, so its 1800 ms may end before or after the
                // Lottie animation does.
                runCountAnimation(0, trashSize, 1800);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                trashDataLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The listeners above are attached after the first playAnimation call, so this second call
        // is the one whose start event they receive.
        animationView.playAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_a_dialog, container, false);

        tipsIcon = view.findViewById(R.id.iv_tips);
        closeIcon = view.findViewById(R.id.iv_close);
        tipsText = view.findViewById(R.id.tx_system_tips);
        leftRubbishText = view.findViewById(R.id.tv_find_rubbish_left);
        memoryText = view.findViewById(R.id.tv_find_rubbish_memory);
        rightRubbishText = view.findViewById(R.id.tv_find_rubbish_right);
        deepCleanText = view.findViewById(R.id.tx_right_now_deep_clean);
        scanningLayout = view.findViewById(R.id.scanning_trash_layout);
        animationView = view.findViewById(R.id.animation_view);
        trashDataLayout = view.findViewById(R.id.trash_data);
        trashNumText = view.findViewById(R.id.trash_num);
        trashUnitText = view.findViewById(R.id.trash_unit);
        adContainer = view.findViewById(R.id.ad_container);
        animDescText = view.findViewById(R.id.trash_anim_desc);

        // The scanning layout starts hidden, so only the tip views show until deepCleanText is
        // tapped.
        scanningLayout.setVisibility(View.GONE);
        trashSize = SystemUtils3.randomDelay();
        trashUnitText.setText(StringDecoder.decode(""));
        // The same trashSize shown here with a suffix later serves as the count target and appears
        // in the completion text.
        memoryText.setText(trashSize + StringDecoder.decode(""));

        deepCleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playScanAnimation();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before onBackPressed, which may finish the activity.
                EventTracker.reportSimpleA(StringDecoder.decode(""));
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    private void runCountAnimation(int start, int end, int duration) {
        countAnimator = ValueAnimator.ofInt(start, end);
        countAnimator.setDuration(duration);
        animDescText.setVisibility(View.VISIBLE);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String value = String.valueOf(countAnimator.getAnimatedValue());
                value = SystemUtils3.normalizeDigits(value);
                trashNumText.setText(value);
            }
        });

        countAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Text is set only while the fragment is attached, because getResources on a
                // detached fragment throws IllegalStateException.
                if (isFragmentAlive()) {
                    animDescText.setText(getResources().getString(R.string.clean_desc_scanning));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting with zero delay starts the clean animation in a later message on the UI
                // handler, not inside this end callback.
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runCleanAnimation(trashSize, 0, 1000);
                    }
                }, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        countAnimator.start();
    }

    private void runCleanAnimation(int start, int end, int duration) {
        cleanAnimator = ValueAnimator.ofInt(start, end);
        cleanAnimator.setDuration(duration);
        // The update listener is empty, so the values animated from trashSize down to 0 are never
        // displayed. Only the start and end callbacks change the screen.
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        cleanAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isFragmentAlive()) {
                    animDescText.setText(getResources().getString(R.string.cleaning_anim_desc));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFragmentAlive()) {
                    trashDataLayout.setVisibility(View.GONE);
                    // trashSize is turned into a decimal string and passed as the format argument
                    // of cleaning_done_desc.
                    String desc = getResources().getString(R.string.cleaning_done_desc, "" + trashSize);
                    SpannableString span = new SpannableString(desc);

                    // Colors the trash size and the three characters before it at the end of the text.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                    // For trashSize 256 and a 20-character message, offset is 20 - 3 - 3 = 14, so
                    // characters 14 to 19 are colored. The number must sit at the end of the
                    // formatted text. A message shorter than the number plus three gives a
                    // negative offset, which setSpan rejects.
                    int offset = desc.length() - (""+trashSize).length() - 3;
                    int end = desc.length();
                    span.setSpan(colorSpan,
                            offset,
                            end,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    animDescText.setText(span);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        cleanAnimator.start();
    }

    private boolean isFragmentAlive() {
        // True only while the fragment is added and has an activity; the animation callbacks check
        // it before touching resources.
        return isAdded() && getActivity() != null;
    }

    public void loadAd(String position) {
        AdSdk.AdProvider adProvider = AdSdk.getInstance(getActivity()).getAdProvider();
        // When the SDK has no provider the call does nothing; the boolean and the trailing
        // arguments are passed through unchanged.
        if (adProvider != null) {
            adProvider.showInterstitial(getActivity(), position, adContainer, false, StringDecoder.decode(""), null, StringDecoder.decode(""));
        }
    }

}
