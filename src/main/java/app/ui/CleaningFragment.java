/*
 * Shows a looping Lottie animation above a line of text whose inserted value is drawn in a
 * highlight colour. newInstance packs the title, content and a flag into arguments, and onCreate
 * reads them back. onCreateView inflates the layout and binds views, which sets the first text and
 * starts the animation. If the animator reports its end while the view still exists, the text
 * switches to a second string resource and colour. onDestroyView cancels the animation.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class CleaningFragment extends Fragment {


    public static final String ARG_CONTENT = StringDecoder.decode("");
    public static final String ARG_TITLE = StringDecoder.decode("");
    private String contentText;
    private String titleText;
    private LottieAnimationView animationView;

    private TextView contentView;
    private boolean showFlag;

    /**
     * These static helpers are how the anonymous animator listener reads the content and calls the
     * text setter through the fragment reference.
     */
    public static String getContentText(CleaningFragment fragment) {
        return fragment.contentText;
    }

    public static void updateText(CleaningFragment fragment, int contentRes, String content, int color) {
        fragment.setHighlightedText(contentRes, content, color);
    }

    private void bindViews(View view) {
        animationView = view.findViewById(R.id.lav_anim);
        contentView = view.findViewById(R.id.tv_content);
        // contentView must be assigned before this call, because setHighlightedText draws into it.
        setHighlightedText(R.string.clean_rubbish_content_cleaning, contentText, R.color.color_EB3223);
        startAnimation();
    }

    public static CleaningFragment newInstance(String title, String content, boolean showFlag) {
        CleaningFragment fragment = new CleaningFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putBoolean(StringDecoder.decode(""), showFlag);
        fragment.setArguments(args);
        return fragment;
    }

    // 启动清理动画
    private void startAnimation() {
        String RES_NAME = StringDecoder.decode("");
        animationView.setImageAssetsFolder(RES_NAME);
        animationView.setAnimation(StringDecoder.decode(""));

        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = getView();
                // After onDestroyView, getView returns null, so a late end callback leaves the
                // text alone.
                if (view != null) {
                    updateText(CleaningFragment.this, R.string.clean_rubbish_content, CleaningFragment.getContentText(CleaningFragment.this), R.color.color_5EAF33);
                }
            }
        });
        // A repeat count of -1 makes Lottie loop without limit, so the animation keeps running
        // until it is cancelled.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
    }

    // 设置清理内容高亮显示
    private void setHighlightedText(@StringRes int format, String value, @ColorRes int color) {
        String fullText = getString(format, value);
        // value must not be null, because indexOf throws on null. Only the first match is
        // coloured: with a format "Cleaning %s" and value "12 MB", the text is "Cleaning 12 MB",
        // start is 9 and end is 14.
        int start = fullText.indexOf(value);
        int end = start + value.length();

        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            contentText = args.getString(ARG_CONTENT);
            titleText = args.getString(ARG_TITLE);
            showFlag = args.getBoolean(StringDecoder.decode(""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_del, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is null if the view was never created, hence the check before cancelling the
        // endless loop.
        LottieAnimationView lottieAnimationView = animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }
}
