/*
 * Shows a result screen built on BaseLayFragment: a header that repeats the clean-result text and
 * can color the number inside it, and at most one recommendation card that leads to another
 * feature screen. onCreate loads the arguments that newInstance stored, including the highlight
 * span it computes. onBindViews sets up the status bar placeholder and the header, and
 * onContentReady calls bindCard, which picks the card from pageFrom plus timestamps and flags in
 * AppSettings. Tapping the card button records the tap, shows an interstitial ad, opens the chosen
 * activity and finishes the host activity.
 */
package com.app.booster.ui.hot;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.app.booster.base.BaseLayFragment;
import com.app.booster.databinding.FragmentOrganHotNewsBinding;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.utils.AppTaskUtils;

import ydc.AdManager;
import ydc.AppSettings;
import ydc.BackPressHandler;
import ydc.ColorUtils;
import ydc.DeviceUtils;
import ydc.EventTracker;
import ydc.ReportManager;
import ydc.ScreenUtils;

/**
 * 结果页
 */
public class OrganHotNewsFragment extends BaseLayFragment implements BackPressHandler {
    private static final String KEY_IS_NEED_STATUS_BAR = "bundle_key_param_is_need_status_bar";
    private static final String KEY_IS_NEED_ADD_AD = "bundle_key_param_is_need_add_ad";
    private static final String KEY_IS_FROM_LOCK = "bundle_key_param_is_from_lock";
    private static final String KEY_IS_HAS_CLEAN_DATA = "bundle_key_param_is_has_clean_data";
    private static final String KEY_RESULT_SHOW_CLEAN_TEXT = "bundle_key_param_result_show_clean_text";
    private static final String KEY_RESULT_SHOW_CLEAN_DESC = "bundle_key_param_result_show_clean_desc";
    private static final String KEY_PAGE_FROM = "bundle_key_param_page_from";
    /**
     * The span positions are computed by newInstance from numberText and resultShowCleanText, not
     * passed in by the caller.
     */
    private static final String KEY_SPAN_START = "bundle_key_param_span_start";
    private static final String KEY_SPAN_END = "bundle_key_param_span_end";
    private static final String KEY_ICON_RES_ID = "bundle_key_param_icon_res_id";
    /**
     * spanStart and spanEnd hold the positions from this fragment's own arguments.
     */
    private int spanStart;
    private int spanEnd;
    private static final String KEY_TITLE = "bundle_key_param_title";
    private static final String KEY_TOOLBAR_COLOR = "bundle_key_param_toolbar_color";

    private FragmentOrganHotNewsBinding binding;

    public static String logTag = OrganHotNewsFragment.class.getSimpleName();

    private boolean needStatusBar = false;
    private boolean needAddAd = false;
    private boolean hasCleanData = false;
    private String resultShowCleanText = "";
    private String resultShowCleanDesc = "";
    private String pageFrom = "";
    private String title;
    private int toolbarColor;
    private int iconResId;
    /**
     * Card views looked up in bindCard and filled by showCard; they stay null until bindCard runs.
     */
    private RelativeLayout navigationLayout;
    private TextView titleText;
    private TextView copywritingText;
    private TextView boostButton;
    private ImageView picturesImage;

    /**
     * A missing spanEnd reads as 0, which happens whenever numberText was empty. The fromLock and
     * numberText values in the Bundle are not read into fields here.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            needStatusBar = getArguments().getBoolean(KEY_IS_NEED_STATUS_BAR);
            needAddAd = getArguments().getBoolean(KEY_IS_NEED_ADD_AD);
            hasCleanData = getArguments().getBoolean(KEY_IS_HAS_CLEAN_DATA);
            resultShowCleanText = getArguments().getString(KEY_RESULT_SHOW_CLEAN_TEXT);
            resultShowCleanDesc = getArguments().getString(KEY_RESULT_SHOW_CLEAN_DESC);
            pageFrom = getArguments().getString(KEY_PAGE_FROM);
            title = getArguments().getString(KEY_TITLE);
            toolbarColor = getArguments().getInt(KEY_TOOLBAR_COLOR);
            spanStart = getArguments().getInt(KEY_SPAN_START);
            spanEnd = getArguments().getInt(KEY_SPAN_END);
            iconResId = getArguments().getInt(KEY_ICON_RES_ID);
            onArgsLoaded();
        }
    }

    private void onArgsLoaded() {

    }

    /**
     * Fixed page id reported to BaseLayFragment.
     */
    @Override
    public String getPageId() {
        return "hnf";
    }

    /**
     * @param needStatusBar   是否需要占位状态栏
     * @param hasCleanData    是否已清理数据
     * @param resultShowCleanText 清理数据展示
     * @param numberText      数字文案
     * @param pageFrom        页面来源
     */
    public static OrganHotNewsFragment newInstance(boolean needStatusBar, boolean fromLock, boolean needAddAd, boolean hasCleanData,
                                                   String resultShowCleanText, String numberText, String resultShowCleanDesc, String pageFrom, int resId, String title, @ColorInt int color) {
        OrganHotNewsFragment fragment = new OrganHotNewsFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_NEED_STATUS_BAR, needStatusBar);
        args.putBoolean(KEY_IS_FROM_LOCK, fromLock);
        args.putBoolean(KEY_IS_NEED_ADD_AD, needAddAd);
        args.putBoolean(KEY_IS_HAS_CLEAN_DATA, hasCleanData);
        args.putString(KEY_RESULT_SHOW_CLEAN_TEXT, resultShowCleanText);
        args.putString(KEY_RESULT_SHOW_CLEAN_DESC, resultShowCleanDesc);
        args.putString(KEY_PAGE_FROM, pageFrom);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TOOLBAR_COLOR, color);
        fragment.setArguments(args);
        // The span covers the first occurrence of numberText. For example, "Freed 120MB" with
        // "120MB" gives start 6 and end 11. If the number is not found, indexOf returns -1 and no
        // highlight is drawn. A match at index 0 also stores 0 and is shown without a highlight.
        // resultShowCleanText must not be null when numberText is non-empty, or indexOf throws.
        if (!TextUtils.isEmpty(numberText)) {
            int start = resultShowCleanText.indexOf(numberText);
            args.putInt(KEY_SPAN_START, start);
            args.putInt(KEY_SPAN_END, start + numberText.length());
        } else {
            // spanEnd is not stored here; it is never read, because the highlight
            // requires spanStart > 0.
            args.putInt(KEY_SPAN_START, 0);
        }
        args.putInt(KEY_ICON_RES_ID, resId);
        return fragment;
    }

    /**
     * Never consumes the back press, so when HotNewsFragment forwards it here, the activity
     * handles it.
     */
    @Override
    public boolean consumeBackPress() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        logTag = logTag + "-" + pageFrom;
    }

    /**
     * Builds an explicit intent for the given activity class, tagged with from_page "lead_rs". The
     * call below uses the Fragment overload that takes an Intent, so it does not recurse.
     */
    private void startActivity(Class classed) {
        Intent intent = new Intent(getContext(), classed);
        intent.putExtra("from_page", "lead_rs");
        startActivity(intent);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the root itself.
        binding = FragmentOrganHotNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        bindCard();
    }

    private void bindCard() {
        // Each card needs its feature to have last run more than 5 * 60 * 1000 = 300000 ms (five
        // minutes) ago. For example, a boost stored at T and a page opened at T + 200000 skips the
        // boost card and tries the next branch.
        long time = System.currentTimeMillis();
        long memBoostTime = AppSettings.getInstance().getMemBoostTime();
        long coolDownTime = AppSettings.getInstance().getCoolDownTime();
        long batterySaveTime = AppSettings.getInstance().getBatterySaveTime();
        boolean isCleanNeeded = AppSettings.getInstance().isCleanNeeded();
        titleText = getView().findViewById(R.id.new_title);
        copywritingText = getView().findViewById(R.id.new_copywriting);
        boostButton = getView().findViewById(R.id.new_boost);
        picturesImage = getView().findViewById(R.id.new_pictures);

        navigationLayout = getView().findViewById(R.id.new_navigation);

        RelativeLayout headContentLayout = getView().findViewById(R.id.headerTopContainer);
        // Only the first matching branch shows a card. "wx_csa_r" and "sv_csa_r" take part in four
        // branches, so they get boost, then cooling, then battery, then clean, based on which
        // timing or flag passes first. Every other source has at most one branch.
        if (("csa_r".equals(pageFrom) && (time - memBoostTime) > 5 * 60 * 1000)
                || ("wx_csa_r".equals(pageFrom) && (time - memBoostTime) > 5 * 60 * 1000)
                || ("sv_csa_r".equals(pageFrom) && (time - memBoostTime) > 5 * 60 * 1000)) {
            showCard(R.string.new_speed_up_now_title_ll,
                    R.string.new_speed_up_now_title,
                    R.string.new_speed_up_now,
                    R.drawable.icon_resultpage_acceleration,
                    YDCMemBoostActivity.class,
                    "mem_c");
        } else if (("msa_r".equals(pageFrom) && (time - coolDownTime) > 5 * 60 * 1000)
                || ("wx_csa_r".equals(pageFrom) && (time - coolDownTime) > 5 * 60 * 1000)
                || ("sv_csa_r".equals(pageFrom) && (time - coolDownTime) > 5 * 60 * 1000)) {
            showCard(R.string.new_cool_down_immediately_title_ll,
                    R.string.new_cool_down_immediately_title,
                    R.string.new_cool_down_immediately,
                    R.drawable.icon_resultpage_phone_cooling,
                    YDCCpuCoolActivity.class,
                    "cpu_c");
        } else if (("psa_r".equals(pageFrom) && (time - batterySaveTime) > 5 * 60 * 1000)
                || ("wx_csa_r".equals(pageFrom) && (time - batterySaveTime) > 5 * 60 * 1000)
                || ("sv_csa_r".equals(pageFrom) && (time - batterySaveTime) > 5 * 60 * 1000)) {
            showCard(R.string.new_save_power_immediately_title_ll,
                    R.string.new_save_power_immediately_title,
                    R.string.new_save_power_immediately,
                    R.drawable.icon_resultpage_superpower_saving,
                    YDCBatterySaverActivity.class,
                    "battery_c");
        } else if ("bsa_r".equals(pageFrom) && AppTaskUtils.getRecentTasks(getContext()).size() > 0) {
            showCard(R.string.new_experience_now_title_ll,
                    R.string.new_experience_now_title,
                    R.string.new_experience_now,
                    R.drawable.icon_resulepage_notification_column,
                    YDCNotificationManagerActivity.class,
                    "notify_clean_c");
        } else if (("nsa_r".equals(pageFrom) && isCleanNeeded)
                || ("wx_csa_r".equals(pageFrom) && (isCleanNeeded))
                || ("sv_csa_r".equals(pageFrom) && isCleanNeeded)) {
            // The header color is set before showCard for the clean card.
            headContentLayout.setBackgroundColor(getResources().getColor(R.color.color_28C67A));
            showCard(R.string.new_clean_title,
                    R.string.new_often_clean_for_fluent,
                    R.string.new_clean,
                    R.drawable.icon_resultpage_cleaning,
                    YDCCleanActivity.class,
                    "clean_c");
        } else {
            // No branch matched, so the navigation card is hidden and showCard is not called.
            navigationLayout.setVisibility(View.GONE);
        }

        // Applied after the card choice, so "csa_r" always gets this header color whichever card
        // was shown.
        if ("csa_r".equals(pageFrom)) {
            headContentLayout.setBackgroundColor(getResources().getColor(R.color.color_28C67A));
        }
    }


    /**
     * Writes into the views that bindCard has just looked up, so it must only be called after
     * those findViewById calls.
     */
    private void showCard(final @StringRes int titleStringId, final @StringRes int copywritingStringId,
                          final @StringRes int boostButtonId, final @DrawableRes int picturesResourceId, final Class classed, final String logicLabel) {
        titleText.setText(titleStringId);
        copywritingText.setText(copywritingStringId);
        boostButton.setText(boostButtonId);
        picturesImage.setImageDrawable(getResources().getDrawable(picturesResourceId));
        // The lambda captures the label and activity class, so every card button opens its own
        // screen.
        boostButton.setOnClickListener(v -> onBoostClicked(logicLabel, classed, v));
    }

    /**
     * Steps run in order: event tracking with the card label, a report that carries the button
     * text and the tag, an ad preload, the interstitial, the new activity, and finally the host
     * activity is finished.
     */
    private void onBoostClicked(String logicLabel, Class classed, View v) {
        EventTracker.trackEvent(logicLabel);
        ReportManager.getInstance().reportEvent("result_feature", "value", ((String) boostButton.getText()), OrganHotNewsFragment.logTag);
        AdManager.preload();
        AdManager.showInterstitial("YOUR_AD_PLACEMENT_ID");
        startActivity(classed);
        // Finishing the host activity removes this result screen from the back stack once the next
        // feature screen opens.
        getActivity().finish();
    }

    @Override
    public void onBindViews() {
        super.onBindViews();
        // The header starts hidden and is shown again below only when needAddAd is true.
        binding.resultHeader.setVisibility(View.GONE);
        if (needStatusBar) {
            binding.statusBar.setVisibility(View.VISIBLE);
            // The placeholder view is sized to the system status bar height so the content starts
            // below it.
            binding.statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
            binding.statusBar.setBackgroundColor(ColorUtils.opaque(ContextCompat.getColor(getContext(), R.color.colorWhite)));
        } else {
            binding.statusBar.setVisibility(View.GONE);
        }

        if (needAddAd) {
            binding.resultHeader.setVisibility(View.VISIBLE);
            if (!DeviceUtils.isSmallScreen()) {
                // The minimum header height is raised only on screens that DeviceUtils does not
                // report as small.
                int height = (int) getResources().getDimensionPixelSize(R.dimen.slide_height_of_result_page);
                binding.headerContent.setMinimumHeight(height);
            }

            binding.cleanDesc.setText(resultShowCleanDesc);
            binding.cleanText.setVisibility(View.VISIBLE);
            // A highlight needs spanStart > 0. "csa_r" uses color_F6FF0F and every other source
            // uses color_FFAE45.
            if (spanStart > 0) {
                SpannableString spanText = new SpannableString(resultShowCleanText);
                if ("csa_r".equals(pageFrom)) {
                    spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F6FF0F)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFAE45)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.cleanText.setText(spanText);
            } else {
                binding.cleanText.setText(resultShowCleanText);
            }

            // Zero or null values leave the layout defaults in place: icon 0, color 0 and a null
            // title are skipped. This means a color whose int value is 0 cannot be applied.
            if (iconResId > 0) {
                binding.resultIcon.setImageDrawable(getResources().getDrawable(iconResId));
            }
            if (toolbarColor != 0) {
                binding.toolbar.toolbarLayout.setBackgroundColor(toolbarColor);
            }
            if (title != null) {
                binding.toolbar.toolbarTitle.setText(title);
            }
            // The toolbar back button goes through the activity's normal back handling rather than
            // closing the screen directly.
            binding.toolbar.backButton.setOnClickListener(v -> goBack(v));
        } else {
            binding.resultHeader.setVisibility(View.GONE);
        }
    }

    /**
     * getActivity returns null once the fragment is detached, so the back press is dropped in that
     * case.
     */
    private void goBack(View v) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
