/*
 * Fragment for a result page that can show a header strip, a slider with highlighted text, and a
 * recommendation card that links to another feature. newInstance packs every option into the
 * argument Bundle, and onCreate reads them back into fields. refreshLayout lays out the header and
 * slider from those fields. Each time onVisible runs, updateResultCard picks one card from
 * contentType and the stored last-use times. Tapping the card's button reports the click, clears
 * the current ad, opens the chosen activity and finishes the host activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.utils.AppTaskUtils;

public class ResultCardFragment extends BaseFragment2 implements Cancellable {
    /**
     * Bundle keys for the options that newInstance stores; readArguments must read with the same
     * keys to get the values back.
     */
    private final static String ARG_KEY_SHOW_HEADER = StringDecoder.decode("");
    private final static String ARG_KEY_SHOW_SLIDER = StringDecoder.decode("");
    private final static String ARG_KEY_FLAG = StringDecoder.decode("");
    private final static String ARG_KEY_ENABLED = StringDecoder.decode("");
    private final static String ARG_KEY_HIGHLIGHT_TEXT = StringDecoder.decode("");
    private final static String ARG_KEY_SLIDER_TEXT = StringDecoder.decode("");
    private final static String ARG_KEY_CONTENT_TYPE = StringDecoder.decode("");
    private final static String ARG_KEY_SUB_TEXT = StringDecoder.decode("");
    private final static String ARG_KEY_BG_COLOR = StringDecoder.decode("");
    private final static String ARG_KEY_HIGHLIGHT_START = "highlight_start";
    private final static String ARG_KEY_HIGHLIGHT_END = "highlight_end";
    private final static String ARG_KEY_ICON = "icon";

    /**
     * Starts as the simple class name. Each onCreate appends contentType to it, and it is sent as
     * the tag of the tracked click event. Because it is static, every instance appends to the same
     * value.
     */
    public static String TAG = ResultCardFragment.class.getSimpleName();

    private boolean showHeader = false;
    private boolean showSlider = false;
    private boolean showFlag = false;
    private String highlightText = "";
    private String sliderText = "";
    private String contentType = "";
    private  String subText;
    private int bgColor;
    /**
     * Character range within highlightText that gets colored; a start of 0 or less means no span
     * is applied.
     */
    private int highlightStart;
    private int highlightEnd;
    private int iconRes;
    /**
     * Set in onCreateView, so anything that uses it must run after the view has been created.
     */
    private FragmentResultCardBinding binding;
    /**
     * Card views, looked up again on each updateResultCard call before bindCard fills them.
     */
    private TextView titleView,copyView,boostButton;
    private ImageView pictureView;
    private RelativeLayout navigationView;
    /**
     * Back-button handler; it does nothing when the fragment is no longer attached to an activity.
     */
    private void onBackClick(final View view) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Builds the fragment with its options in the argument Bundle. text is the full slider text,
     * and highlight is a substring whose position is computed here. For text "Freed 120 MB" and
     * highlight "120 MB", start is 6 and end is 12. A highlight that does not occur in text gives
     * a start of -1. An empty or null highlight stores a start of 0 and no end, which reads back
     * as 0. In both cases refreshLayout colors nothing.
     */
    public static ResultCardFragment newInstance(boolean showHeader, boolean showFlag,
                                                 boolean showSlider, boolean enabled,
                                                 String text, String highlight, String sliderText, String contentType, @DrawableRes int icon,String subText, @ColorInt int bgColorRes) {
        ResultCardFragment f = new ResultCardFragment();
        Bundle b = new Bundle();

        b.putBoolean(ARG_KEY_SHOW_HEADER, showHeader);
        b.putBoolean(ARG_KEY_FLAG, showFlag);
        b.putBoolean(ARG_KEY_SHOW_SLIDER, showSlider);
        b.putBoolean(ARG_KEY_ENABLED, enabled);
        b.putString(ARG_KEY_HIGHLIGHT_TEXT, text);
        b.putString(ARG_KEY_SLIDER_TEXT, sliderText);
        b.putString(ARG_KEY_CONTENT_TYPE, contentType);
        b.putString(ARG_KEY_SUB_TEXT,subText);
        b.putInt(ARG_KEY_BG_COLOR, bgColorRes);
        // The remaining keys are added after setArguments. This still works because the fragment
        // keeps the same Bundle object, so readArguments sees them.
        f.setArguments(b);

        if (!TextUtils.isEmpty(highlight)) {
            int start = text.indexOf(highlight);
            b.putInt(ARG_KEY_HIGHLIGHT_START, start);
            b.putInt(ARG_KEY_HIGHLIGHT_END, start + highlight.length());
        } else {
            b.putInt(ARG_KEY_HIGHLIGHT_START, 0);
        }
        b.putInt(ARG_KEY_ICON, icon);
        return f;
    }

    private void onArgumentsRead() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first, so contentType is already set when TAG is extended and when
        // the card is chosen.
        readArguments();
        TAG = TAG + StringDecoder.decode("") + contentType;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The root is inflated without being attached to container; the fragment manager attaches
        // it.
        binding = FragmentResultCardBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The card is re-chosen on every onVisible, so it reflects the latest stored times and
        // clean state.
        updateResultCard();
    }

    /**
     * Tries five cards in a fixed order and binds the first one whose test passes. Each test needs
     * contentType to equal one of its keys plus a condition: more than 300000 ms since the stored
     * time for the first three cards, at least one junk item for the fourth, and the clean-done
     * flag unset for the fifth. Example: for a contentType in the first group with the last boost
     * 360000 ms ago, 360000 > 300000, so the boost card is bound. At 120000 ms the first test
     * fails and the following ones are tried. getView() must be non-null, so this only works while
     * the view exists.
     */
    private void updateResultCard() {

            long currentTime = System.currentTimeMillis();
            long lastClickTime = PrefsStore.getInstance().getLastBoostTime();
            long coolTime = PrefsStore.getInstance().getLastCoolTime();
            long batteryTime = PrefsStore.getInstance().getLastBatterySaveTime();
            boolean cleanBoo = PrefsStore.getInstance().isCleanDone();
        titleView = getView().findViewById(R.id.new_title);
        copyView = getView().findViewById(R.id.new_copywriting);
        boostButton = getView().findViewById(R.id.new_boost);
        pictureView = getView().findViewById(R.id.new_pictures);
        navigationView = getView().findViewById(R.id.new_navigation);
        RelativeLayout cons = getView().findViewById(R.id.headerTopContainer);
        if ((StringDecoder.decode("").equals(contentType) && currentTime - lastClickTime > 300000L)
                || (StringDecoder.decode("").equals(contentType) && currentTime - lastClickTime > 300000L)
                || (StringDecoder.decode("").equals(contentType) && currentTime - lastClickTime > 300000L)) {
            bindCard(R.string.new_speed_up_now_title_ll, R.string.new_speed_up_now_title, R.string.new_speed_up_now, R.drawable.icon_resultpage_acceleration, YDCMemBoostActivity.class,StringDecoder.decode(""));
        } else if ((StringDecoder.decode("").equals(contentType) && currentTime - coolTime > 300000L)
                || (StringDecoder.decode("").equals(contentType) && currentTime - coolTime > 300000L)
                || (StringDecoder.decode("").equals(contentType) && currentTime - coolTime > 300000L)) {
            bindCard(R.string.new_cool_down_immediately_title_ll, R.string.new_cool_down_immediately_title, R.string.new_cool_down_immediately, R.drawable.icon_resultpage_phone_cooling, YDCCpuCoolActivity.class,StringDecoder.decode(""));
        } else if ((StringDecoder.decode("").equals(contentType) && currentTime - batteryTime > 300000L)
                || (StringDecoder.decode("").equals(contentType) && currentTime - batteryTime > 300000L)
                || (StringDecoder.decode("").equals(contentType) && currentTime - batteryTime > 300000L)) {
            bindCard(R.string.new_save_power_immediately_title_ll, R.string.new_save_power_immediately_title, R.string.new_save_power_immediately, R.drawable.icon_resultpage_superpower_saving, YDCBatterySaverActivity.class,StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(contentType) && AppTaskUtils.getJunkItems(getContext()).size() > 0) {
            bindCard(R.string.new_experience_now_title_ll, R.string.new_experience_now_title, R.string.new_experience_now, R.drawable.icon_resulepage_notification_column, YDCNotificationManagerActivity.class,StringDecoder.decode(""));
        } else if ((StringDecoder.decode("").equals(contentType) && !cleanBoo)
                   || (StringDecoder.decode("").equals(contentType) && !cleanBoo)
                   || (StringDecoder.decode("").equals(contentType) && !cleanBoo)) {
            // The cleaning card also sets the header container to the color_28C67A background
            // before binding.
            cons.setBackgroundColor(getResources().getColor(R.color.color_28C67A));
            bindCard(R.string.new_clean_title, R.string.new_often_clean_for_fluent, R.string.new_clean, R.drawable.icon_resultpage_cleaning, YDCCleanActivity.class,StringDecoder.decode(""));
        } else {
            // When no card applies, the whole navigation card is hidden; nothing in this method
            // makes it visible again.
            navigationView.setVisibility(View.GONE);
        }
        // For one content type, the header gets this background whichever card was chosen.
        if (StringDecoder.decode("").equals(contentType)) {
            cons.setBackgroundColor(getResources().getColor(R.color.color_28C67A));
        }
    }

    /**
     * Fills the card views and binds the button to launch clazz. adKey is only passed on to
     * onActionClick for click reporting. The listener is replaced on each call, so the last card
     * bound wins.
     */
    private void bindCard(@StringRes int titleId,@StringRes int copyWritingId,@StringRes int boostButtonId,@DrawableRes int pictureId,Class clazz,String adKey){
        titleView.setText(titleId);
        copyView.setText(copyWritingId);
        boostButton.setText(boostButtonId);
        pictureView.setImageDrawable(getResources().getDrawable(pictureId));
        boostButton.setOnClickListener(v -> {
            onActionClick(adKey, clazz, v);
        });
    }

    /**
     * Header and slider visibility depend only on the fields set by readArguments. The slider
     * container is hidden first and shown again only when showSlider is set.
     */
    @Override
    public void refreshLayout() {
        super.refreshLayout();
        binding.sliderContainer.setVisibility(View.GONE);
        if (showHeader) {
            binding.statusBarView.setVisibility(View.VISIBLE);
            // The spacer view is given the status-bar height so that the content starts below the
            // status bar.
            binding.statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
            binding.statusBarView.setBackgroundColor(ColorUtils.resolve(ContextCompat.getColor(getContext(), R.color.colorWhite)));
        } else {
            binding.statusBarView.setVisibility(View.GONE);
        }

        if (showSlider) {
            binding.sliderContainer.setVisibility(View.VISIBLE);

            if (!RemoteConfig5.isCompactMode()) {
                final int sliderHeight = getResources().getDimensionPixelSize(R.dimen.slide_height_of_result_page);
                binding.slideLayout.setMinimumHeight(sliderHeight);
            }

            binding.sliderTitle.setText(sliderText);
            binding.highlightTextView.setVisibility(View.VISIBLE);
            // A start of 0 skips the span, so a highlight at the very beginning of the text is
            // shown uncolored, just like a highlight that was not found.
            if (highlightStart > 0) {
                SpannableString ss = new SpannableString(highlightText);
                if (StringDecoder.decode("").equals(contentType)) {
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F6FF0F)), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFAE45)), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.highlightTextView.setText(ss);
            } else {
                binding.highlightTextView.setText(highlightText);
            }
            // An iconRes of 0 means no icon was given, so the layout's own image stays. Likewise,
            // a bgColor of 0, which also excludes a fully transparent color, and a null subText
            // leave the title bar as laid out.
            if (iconRes > 0){
                binding.resultIcon.setImageDrawable(getResources().getDrawable(iconRes));
            }
            if (bgColor != 0) {
                binding.titleBar.layout.setBackgroundColor(bgColor);
            }
            if (subText != null) {
                binding.titleBar.title.setText(subText);
            }
            binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        } else {
            binding.sliderContainer.setVisibility(View.GONE);
        }
    }

    private void readArguments() {
        // Without arguments the fields keep their initial defaults.
        if (getArguments() != null) {
            showHeader = getArguments().getBoolean(ARG_KEY_SHOW_HEADER);
            showSlider = getArguments().getBoolean(ARG_KEY_SHOW_SLIDER);
            showFlag = getArguments().getBoolean(ARG_KEY_ENABLED);
            highlightText = getArguments().getString(ARG_KEY_HIGHLIGHT_TEXT);
            sliderText = getArguments().getString(ARG_KEY_SLIDER_TEXT);
            contentType = getArguments().getString(ARG_KEY_CONTENT_TYPE);
            subText = getArguments().getString(ARG_KEY_SUB_TEXT);
            bgColor = getArguments().getInt(ARG_KEY_BG_COLOR);
            highlightStart = getArguments().getInt(ARG_KEY_HIGHLIGHT_START);
            highlightEnd = getArguments().getInt(ARG_KEY_HIGHLIGHT_END);
            iconRes = getArguments().getInt(ARG_KEY_ICON);
            onArgumentsRead();
        }
    }

    /**
     * Steps in order: report the click under adRequest, track an event tagged with the button text
     * and TAG, reset the ad manager and destroy the current ad, then open the target and finish
     * the host activity so that back does not return to this page.
     */
    private void onActionClick(String adRequest,Class clazz, View v) {
        UsageReporter.reportClick(adRequest);
        AnalyticsTracker.getInstance().trackEventWithParams(StringDecoder.decode(""), StringDecoder.decode(""), (String) boostButton.getText(), TAG);
        AdManager2.reset();
        AdManager2.destroyAd2(AdSession.getInstance().getCurrent());
        startActivity(clazz);
        getActivity().finish();
    }

    /**
     * Overloads Fragment.startActivity(Intent), which it calls with an explicit intent for clazz
     * that carries one string extra.
     */
    private void startActivity(Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }
}
