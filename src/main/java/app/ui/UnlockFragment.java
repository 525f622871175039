package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.xyz.dom.activity.YDCOrderUWActivity;

/**
 * Fragment that plays a Lottie animation while cleaning and then
 * shows the completion text with the content highlighted.
 */
public class UnlockFragment extends Fragment {

    public static final String ARG_CONTENT = StringDecoder.decode("");

    private String content;
    private boolean autoNavigate;
    private LottieAnimationView animView;
    private TextView contentText;
    private boolean navigated = false;

    public static UnlockFragment newInstance(String content, boolean autoNavigate) {
        UnlockFragment fragment = new UnlockFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        args.putBoolean(StringDecoder.decode(""), autoNavigate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString(ARG_CONTENT);
            autoNavigate = args.getBoolean(StringDecoder.decode(""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle arguments) {
        View view = inflater.inflate(R.layout.fragment_unlock, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        animView = view.findViewById(R.id.lav_anim);
        contentText = view.findViewById(R.id.tv_content);
        setHighlightedText(
                R.string.clean_rubbish_content_cleaning,
                content,
                R.color.color_EB3223);
        startAnimation();
    }

    private void startAnimation() {
        animView.setImageAssetsFolder(StringDecoder.decode(""));
        animView.setAnimation(StringDecoder.decode(""));
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean attached = getView() != null;
                if (attached) {
                    showContentText(
                            UnlockFragment.this,
                            R.string.clean_rubbish_content,
                            getContent(UnlockFragment.this),
                            R.color.color_5EAF33);
                }
            }
        });
        animView.setRepeatCount(-1);
        animView.playAnimation();
    }

    public static String getContent(UnlockFragment fragment) {
        return fragment.content;
    }

    public static void showContentText(UnlockFragment fragment,
                                       int templateResId,
                                       String textToHighlight,
                                       int highlightColorResId) {
        fragment.setHighlightedText(templateResId, textToHighlight, highlightColorResId);
    }

    private void setHighlightedText(@StringRes int templateResId,
                                    String textToHighlight,
                                    @ColorRes int highlightColorResId) {
        String formatted = getString(templateResId, textToHighlight);
        int start = formatted.indexOf(textToHighlight);
        int end = start + textToHighlight.length();
        SpannableString span = new SpannableString(formatted);
        span.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(contentText.getContext(), highlightColorResId)),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(span);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animView != null) {
            animView.cancelAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!navigated) {
            View contentView = getView();
            if (contentView != null) {
                YDCOrderUWActivity host = (YDCOrderUWActivity) getActivity();
                if (host != null) {
                    String event = autoNavigate
                            ? StringDecoder.decode("")
                            : StringDecoder.decode("");
                    EventTracker.reportFlag(event, host.fromNotification);
                }
            }
            navigated = true;
        }
    }
}
