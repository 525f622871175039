/*
 * Builds a news page fragment that combines a collapsible result header, a tab strip of news
 * channels over a view pager, optional ads and, in news mode, a live clock. Arguments written by
 * newInstance are read in onCreate, the binding is inflated in onCreateView, applyLayoutMode sets
 * header visibility and the app bar scroll listener, and onFirstShow fills the tabs and picks one
 * recommendation card. The header expands (header blocks hidden, pager stretched) when the app bar
 * scrolls fully, when the delayed AutoExpandTask fires, or through isCancelled. EventBus
 * registration spans onStart to onStop, and onDestroyView reports read counters and releases ads
 * and the clock callback.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.view.HotNewsResultNativeAdView;
import com.fl.ad.FLAdLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment2 implements Cancellable {

    /**
     * Bundle keys shared by newInstance (writer) and readArguments (reader), so both must use the
     * same constants.
     */
    private static final String ARG_HEADER_MODE = StringDecoder.decode("");
    private static final String ARG_SHOW_AD = StringDecoder.decode("");
    private static final String ARG_NEWS_MODE = StringDecoder.decode("");
    private static final String ARG_SHOW_BANNER = StringDecoder.decode("");
    private static final String ARG_TITLE = StringDecoder.decode("");
    private static final String ARG_SUBTITLE = StringDecoder.decode("");
    private static final String ARG_SOURCE = StringDecoder.decode("");
    private static final String ARG_SUMMARY = StringDecoder.decode("");
    private static final String ARG_BG_COLOR = StringDecoder.decode("");
    private static final String ARG_HIGHLIGHT_START = "highlight_start";
    private static final String ARG_HIGHLIGHT_END = "highlight_end";

    /**
     * Request code passed to PermissionUtils.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 100003;
    /**
     * Static and shared by every instance; onCreate appends the source to it.
     */
    public static String TAG = NewsFragment.class.getSimpleName();
    public static final String[] PERMISSIONS = {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    private boolean headerMode = false;
    private boolean showAd = false;
    private boolean showBanner = false;
    private boolean newsMode = false;

    private String title = "";
    private String subtitle = "";
    private String source = "";
    private String summary;
    private int bgColor;
    /**
     * Set in onViewCreated only when isCurrentActivity is true; onPause turns it into whole
     * seconds on screen.
     */
    private long startTimeMillis;                   // 进入该页面的时间
    private String activityName = StringDecoder.decode("");
    /**
     * Makes onRefreshEvent show the story red dot at most once per fragment instance.
     */
    private boolean eventHandled = false;
    private NewsFragmentBinding binding;
    /**
     * Character range of the subtitle inside title, computed in newInstance and used in
     * applyLayoutMode to colour that span.
     */
    private int highlightStart;
    private int highlightEnd;
    /**
     * Static, so every newInstance call overwrites the value for all instances.
     */
    private static int entryIndex;
    /**
     * Cleared in populateTabs when no recommendation card is chosen, so the scroll listener then
     * stops fading the card.
     */
    private boolean showHeaderTitle = true;
    private static final int INITIAL_EXPANDED_TIME_MS = 5000;

    private TextView titleView, copywritingView, boostButton;
    private ImageView picturesView;
    private RelativeLayout topContainer;

    /**
     * Once true it is never reset, so expandHeader runs its body only once per instance and
     * isCancelled stops intercepting.
     */
    private boolean expanded = false;   // header是否展开
    /**
     * Posted by scheduleAutoExpand and removed by onPause or by any app bar scroll; the same
     * instance must be used for posting and removal.
     */
    private final Runnable hideTask = new AutoExpandTask(this);  // header 延时自动展开任务
    private ExitDialog exitDialog;      // 退出弹窗
    private Runnable clockRunnable;     // 时钟更新任务
    /**
     * Built in populateTabs, so it stays null until onFirstShow has run.
     */
    public NewsPagerAdapter pagerAdapter;

    /**
     * Updated by the tab listener and sent with ChannelRefreshEvent when the header expands.
     */
    public int selectedTab = 0;

    /**
     * Asks for PERMISSIONS only when source matches a decoded key and the remote flag allows it;
     * the request is marked in RemoteConfig5 and a tip banner is shown before the system dialog,
     * and onRequestPermissionsResult hides the banner again.
     */
    private void requestLocationPermission() {
        if (StringDecoder.decode("").equals(source) && RemoteConfig5.isLocationRequestEnabled()) {
            if (!PermissionUtils.hasPermissions(getContext(), PERMISSIONS)) {
                RemoteConfig5.markLocationRequested();
                binding.permissionTipText.setText(R.string.permission_tip_location);
                binding.permissionTipLayout.setVisibility(View.VISIBLE);
                PermissionUtils.requestPermissions(this, LOCATION_PERMISSION_REQUEST, PERMISSIONS);
            }
        }
    }

    // 使用自定义布局创建 Tab
    private TabLayout.Tab createTab(String title) {
        // Each tab uses layout_news_tab so setTabStyle and showStoryRedDot can find tv_tab_title
        // and view_red_dot inside it.
        TabLayout.Tab tab = binding.tabLayout.newTab();
        tab.setCustomView(R.layout.layout_news_tab);
        TextView titleText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
        titleText.setText(title);
        return tab;
    }

    /**
     * Collapses the header area for good: every header block and the title bar are hidden, the
     * collapsed bar is shown at full opacity and the status bar turns white with dark icons. With
     * forceDefaultChannel, the currently selected tab index is posted so listeners can refresh
     * that channel.
     */
    private void expandHeader(boolean forceDefaultChannel) {
        if (expanded) return;
        expanded = true;
        binding.resultHeader.setVisibility(View.GONE);
        binding.clockHeader.setVisibility(View.GONE);
        binding.recommendCard.setVisibility(View.GONE);
        binding.recommendCardBottom.setVisibility(View.GONE);
        binding.titleBar.getRoot().setVisibility(View.GONE);
        binding.collapsedBar.setVisibility(View.VISIBLE);
        binding.collapsedBar.setAlpha(1);

        ViewGroup.LayoutParams params = binding.viewPager.getLayoutParams();
        // The pager takes all the root height left under the status bar spacer, top bar and tabs;
        // for example 2000 - 60 - 150 - 120 gives 1670 px. This needs laid-out views, otherwise
        // the heights read as zero.
        params.height = binding.rootLayout.getHeight() - binding.statusBarSpace.getHeight() - binding.topBar.getHeight() - binding.tabLayout.getHeight();
        binding.viewPager.setLayoutParams(params);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (forceDefaultChannel) {
            EventBus.getDefault().post(new ChannelRefreshEvent(selectedTab));
        }
    }

    /**
     * Needs the fragment view to exist because the card views are looked up through getView(); it
     * is called from onFirstShow.
     */
    private void populateTabs() {
        binding.tabLayout.removeAllTabs();
        for (int i = 0; i < NewsChannels.channels.size(); i++) {
            ChannelType channelType = NewsChannels.channels.get(i);
            TabLayout.Tab tab = createTab(channelType.title);
            // Tab 1 is selected while adding, before the listener is attached, so no onTabSelected
            // fires for it.
            binding.tabLayout.addTab(tab, i == 1);
        }
        binding.tabLayout.scrollTo(0, 0);
        // Only the current page fragment is resumed; the adapter receives the same channel list
        // that drives the tabs, so tab and page positions line up.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, NewsChannels.channels);
        pagerAdapter.setSingleFragmentMode(newsMode);
        pagerAdapter.setRefreshEnabled(showAd);
        pagerAdapter.setSourceFilter(source);

        long current = System.currentTimeMillis();
        // Last times of the boost, cooling and power saving features, compared below against a
        // five minute window (5 * 60 * 1000 = 300000 ms).
        long lastShowTime1 = PrefsStore.getInstance().getLastBoostTime();
        long lastShowTime2 = PrefsStore.getInstance().getLastCoolTime();
        long lastShowTime3 = PrefsStore.getInstance().getLastPowerSaveTime();
        boolean b = PrefsStore.getInstance().isCleanDone();

        titleView = (TextView) getView().findViewById(R.id.new_title);
        copywritingView = (TextView) getView().findViewById(R.id.new_copywriting);
        boostButton = (TextView) getView().findViewById(R.id.new_boost);
        picturesView = (ImageView) getView().findViewById(R.id.new_pictures);
        RelativeLayout headerTopContainer = (RelativeLayout) getView().findViewById(R.id.headerTopContainer);

        // 根据来源和上次使用时间选择推荐卡
        if (StringDecoder.decode("").equals(source) && (current - lastShowTime1 > 5 * 60 * 1000) ||
                StringDecoder.decode("").equals(source) && (current - lastShowTime1 > 5 * 60 * 1000) ||
                StringDecoder.decode("").equals(source) && (current - lastShowTime1 > 5 * 60 * 1000)) {
            // 内存加速
            showHeaderCard(R.string.new_speed_up_now_title_ll, R.string.new_speed_up_now_title_ibu,
                    R.string.new_speed_up_now, R.drawable.icon_resultpage_acceleration_ibu, YDCMemBoostActivity.class, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(source) && (current - lastShowTime2 > 5 * 60 * 1000) ||
                StringDecoder.decode("").equals(source) && (current - lastShowTime2 > 5 * 60 * 1000) ||
                StringDecoder.decode("").equals(source) && (current - lastShowTime2 > 5 * 60 * 1000)) {
            // 手机降温
            showHeaderCard(R.string.new_cool_down_immediately_title_ll, R.string.new_cool_down_immediately_title_ibu,
                    R.string.new_cool_down_immediately, R.drawable.icon_resultpage_phone_cooling_ibu, YDCCpuCoolActivity.class, StringDecoder.decode(""));
        }  else if (StringDecoder.decode("").equals(source) && (current - lastShowTime3 > 5 * 60 * 1000) ||
                StringDecoder.decode("").equals(source) && (current - lastShowTime3 > 5 * 60 * 1000) ||
                StringDecoder.decode("").equals(source) && (current - lastShowTime3 > 5 * 60 * 1000)) {
            // 电量保护
            showHeaderCard(R.string.new_save_power_immediately_title_ll, R.string.new_save_power_immediately_title_ibu,
                    R.string.new_save_power_immediately, R.drawable.icon_resultpage_superpower_saving_ibu, YDCBatterySaverActivity.class, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(source) && AppTaskUtils.getJunkItems(getContext()).size() > 0) {
            // 通知栏管理
            showHeaderCard(R.string.new_experience_now_title_ll, R.string.new_experience_now_title_ibu,
                    R.string.new_experience_now, R.drawable.icon_resulepage_notification_column_ibu, YDCNotificationManagerActivity.class, StringDecoder.decode(""));
        } else if ((StringDecoder.decode("").equals(source) && !b) ||
                (StringDecoder.decode("").equals(source) && !b) ||
                (StringDecoder.decode("").equals(source) && !b)) {
            // 手机清理
            headerTopContainer.setBackgroundColor(getResources().getColor(R.color.color_28C67A));
            // Branches are tried in order and only the first match shows a card: boost, cooling
            // and power saving need a matching source and more than 300000 ms since their own last
            // time, notification management needs junk items, and cleaning needs cleaning not yet
            // done. For example, a boost 10 minutes ago on a boost source falls through to the
            // later checks.
            showHeaderCard(R.string.new_clean_title, R.string.new_often_clean_for_fluent_ibu,
                    R.string.new_clean, R.drawable.icon_resultpage_cleaning_ibu, YDCCleanActivity.class, StringDecoder.decode(""));
        } else {
            // No card applies, so both card halves are hidden and the scroll listener will leave
            // their alpha alone.
            showHeaderTitle = false;
            binding.recommendCard.setVisibility(View.GONE);
            binding.recommendCardBottom.setVisibility(View.GONE);
        }
        if (StringDecoder.decode("").equals(source)) {
            headerTopContainer.setBackgroundColor(getResources().getColor(R.color.color_28C67A));
        }

        pagerAdapter.setHostActivity(getActivity());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                int position = tab.getPosition();
                // Position 1 is recorded separately in UsageReporter in addition to the
                // per-channel report below.
                if (position == 1) {
                    UsageReporter.getInstance(getActivity()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                getBinding(NewsFragment.this).viewPager.setCurrentItem(position);
                // The selected tab gets 20sp bold text and the unselected one 16sp normal; both
                // calls also hide the tab's red dot.
                applyTabStyle(NewsFragment.this, tab, ContextCompat.getColor(getContext(), com.xyz.dom.R.color.color_333333), 20, Typeface.BOLD);
                ChannelType channelType = NewsChannels.channels.get(position);
                UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), channelType.channelId + StringDecoder.decode("") + channelType.title);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabStyle(NewsFragment.this, tab, ContextCompat.getColor(getContext(), com.xyz.dom.R.color.color_333333), 16, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab){

            }
        });
        // Selecting tab 0 after the listener is attached moves the selection away from tab 1, so
        // onTabUnselected and onTabSelected both run and the pager goes to page 0.
        binding.tabLayout.getTabAt(0).select();
    }

    /**
     * Fills the recommendation card views found in populateTabs and wires its button to
     * onHeaderActionClick with the given target activity and report key.
     */
    private void showHeaderCard(@StringRes int titleLl, @StringRes int titleIbu, @StringRes int textBoost, @DrawableRes int pictures, Class startClass, String operation) {
        binding.recommendCard.setVisibility(View.VISIBLE);
        binding.recommendCardBottom.setVisibility(View.VISIBLE);
        titleView.setText(titleLl);
        copywritingView.setText(titleIbu);
        boostButton.setText(textBoost);
        picturesView.setImageDrawable(getResources().getDrawable(pictures));
        boostButton.setOnClickListener(v -> {
            onHeaderActionClick(operation, startClass, v);
        });
    }

    /**
     * Styles the tab's title text; it also hides any visible red dot, so selecting or unselecting
     * a tab clears its dot.
     */
    private void setTabStyle(TabLayout.Tab tab, int color, int size, int style) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tv_tab_title);
            if (textView != null) {
                textView.setTextSize(size);
                textView.setTextColor(color);
                textView.setTypeface(Typeface.defaultFromStyle(style));
            }
            View view = customView.findViewById(R.id.view_red_dot);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when no arguments were set; string values read here may be null if newInstance
     * was given null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            headerMode = getArguments().getBoolean(ARG_HEADER_MODE);
            newsMode = getArguments().getBoolean(ARG_NEWS_MODE);
            showAd = getArguments().getBoolean(ARG_SHOW_AD);
            showBanner = getArguments().getBoolean(ARG_SHOW_BANNER);
            title = getArguments().getString(ARG_TITLE);
            subtitle = getArguments().getString(ARG_SUBTITLE);
            source = getArguments().getString(ARG_SOURCE);
            summary = getArguments().getString(ARG_SUMMARY);
            bgColor = getArguments().getInt(ARG_BG_COLOR);
            highlightStart = getArguments().getInt(ARG_HIGHLIGHT_START);
            highlightEnd = getArguments().getInt(ARG_HIGHLIGHT_END);
            onArgumentsReady();
        }
    }

    /**
     * Looks for the story channel; if it is absent, index ends at the list size, getTabAt returns
     * null and nothing changes. For channels [A, STORY, B], index stops at 1.
     */
    private void showStoryRedDot() {
        int index = 0;
        ChannelType channelType = null;
        for (int i = 0; i < NewsChannels.channels.size(); i++) {
            channelType = NewsChannels.channels.get(i);
            if (channelType == ChannelType.CHANNEL_STORY) {
                break;
            }
            index++;
        }
        if (channelType != null) {
            TabLayout.Tab tab0 = binding.tabLayout.getTabAt(index);
            if (tab0 != null) {
                View customView = tab0.getCustomView();
                if (customView != null) {
                    View view = customView.findViewById(R.id.view_red_dot);
                    if (view != null) {
                        // Only a hidden dot is shown; setTabStyle hides it again when that tab's
                        // style changes.
                        if (view.getVisibility() == View.GONE) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    private void onArgumentsReady() {

    }

    /**
     * Compares the hosting activity's simple class name with activityName; getActivity() must be
     * non-null here.
     */
    private boolean isCurrentActivity() {
        if (activityName.equals(getActivity().getClass().getSimpleName())) {
            return true;
        }
        return false;
    }

    /**
     * Reports the click, releases the ad under the configured key, opens the target activity and
     * finishes the host, so the user does not return to this page.
     */
    private void onHeaderActionClick(String secKey, Class cls, View view) {
        UsageReporter.reportClick(secKey);
        AnalyticsTracker.getInstance().trackEventWithParams(StringDecoder.decode(""), StringDecoder.decode(""), (String) boostButton.getText(), TAG);
        AdManager2.getInstance().destroyAd2(AdConfig4.getInstance().getAdKey());
        startActivity(cls);
        getActivity().finish();
    }

    /**
     * Reports and then delegates to the activity's back handling; nothing happens when the
     * fragment is detached.
     */
    private void onBackClick(View view) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            UsageReporter.reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            activity.onBackPressed();
        }
    }

    /**
     * Same flow as onBackClick with its own report call, wired to the close button.
     */
    private void onCloseClick(View view) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            UsageReporter.reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            activity.onBackPressed();
        }

    }

    /**
     * Packs the options into the argument bundle. The source parameter is stored under
     * ARG_SUBTITLE and adscenes under ARG_SOURCE, and index goes to the static entryIndex instead
     * of the bundle.
     */
    public static NewsFragment newInstance(boolean headerMode, boolean newsMode, boolean showAd, boolean showBanner, String title, String subtitle, String source, String adscenes, int index, String summary, @ColorInt int bgColor) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HEADER_MODE, headerMode);
        args.putBoolean(ARG_NEWS_MODE, newsMode);
        args.putBoolean(ARG_SHOW_AD, showAd);
        args.putBoolean(ARG_SHOW_BANNER, showBanner);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, source);
        args.putString(ARG_SOURCE, adscenes);
        args.putString(ARG_SUMMARY, summary);
        args.putInt(ARG_BG_COLOR, bgColor);
        fragment.setArguments(args);
        // The highlight range is where subtitle first occurs in title: title "Cleaned 300MB" with
        // subtitle "300MB" gives start 8 and end 13. If subtitle is absent, start is -1 and
        // applyLayoutMode falls back to the plain title.
        if (!TextUtils.isEmpty(subtitle)) {
            int start = title.indexOf(subtitle);
            args.putInt(ARG_HIGHLIGHT_START, start);
            args.putInt(ARG_HIGHLIGHT_END, start + subtitle.length());
        } else {
            // With an empty subtitle only start 0 is stored, which applyLayoutMode treats as no
            // highlight.
            args.putInt(ARG_HIGHLIGHT_START, 0);
        }
        entryIndex = index;
        return fragment;
    }

    /**
     * Delivered on the main thread only while registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RecommendRefreshEvent event) {
        if (!eventHandled) {
            showStoryRedDot();
            eventHandled = true;
        }
    }

    // 更新时钟
    public void updateClock() {
        // Shows the current hour (0-23) and minute, then posts itself again after 1000 ms, so the
        // clock keeps ticking until onDestroyView removes the latest clockRunnable.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String formattedNum = String.format(StringDecoder.decode(""), hour, minute);

        binding.clockText.setText(formattedNum);
        // A new runnable is created on each tick, and only the most recent one is kept in
        // clockRunnable for removal.
        clockRunnable = new Runnable() {
            @Override
            public void run() {
                updateClock();
            }
        };
        binding.clockText.postDelayed(clockRunnable, 1000);
    }

    // 更新日期
    public void updateDate() {
        // Both texts use the device locale through DateUtils; only the date and weekday are shown,
        // so no timer refreshes them.
        long currentTimeMillis = System.currentTimeMillis();
        String nowStr = DateUtils.formatDateTime(getContext(), currentTimeMillis, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        String timeInfo = DateUtils.formatDateTime(getContext(), currentTimeMillis, DateUtils.FORMAT_SHOW_WEEKDAY);

        binding.dateText.setText(nowStr);
        binding.weekText.setText(timeInfo);
    }

    /**
     * Holds the fragment weakly so the delayed post does not keep it reachable; once the fragment
     * is collected the task does nothing.
     */
    public static class AutoExpandTask implements Runnable {
        private final WeakReference<NewsFragment> activityRef;

        public AutoExpandTask(NewsFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            NewsFragment activity = activityRef.get();
            if (activity != null) {
                UsageReporter.reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                // Expands with forceDefaultChannel true, so the current channel refresh event is
                // posted as well.
                setHeaderExpanded(activity, true);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        // The first call with no header mode, ads shown and the header not yet expanded expands it
        // and returns true; later calls return false because expanded stays true.
        if (!headerMode && showAd && !expanded) {
            expandHeader(true);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before TAG is extended, since the suffix uses source.
        readArguments();
        TAG = TAG + StringDecoder.decode("") + source;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = NewsFragmentBinding.inflate(inflater, parent, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onDestroyView() {

        JSONObject obj = new JSONObject();
        try {
            // Read and click counters are static on ReadTracker; they are sent and then reset to
            // zero so the next page starts counting from zero.
            obj.put(StringDecoder.decode(""), "" + ReadTracker.newsReadCount);
            obj.put(StringDecoder.decode(""), "" + ReadTracker.newsClickCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UsageReporter.getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.decode(""), obj);
        ReadTracker.newsReadCount = 0;
        ReadTracker.newsClickCount = 0;
        AdManager2.destroyAd2(StringDecoder.decode(""));
        AdManager2.destroyAd2(StringDecoder.decode(""));
        AdManager2.destroyAd2(StringDecoder.decode(""));
        AdManager2.destroyAd2(StringDecoder.decode(""));
        AdManager2.destroyAd2(StringDecoder.decode(""));
        // Stops the self-posting clock loop; without it the posted runnable would keep touching
        // the binding after the view is gone.
        binding.clockText.removeCallbacks(clockRunnable);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Hides the exit menu so it is closed when the page comes back.
        if (newsMode && binding.exitMenu.getVisibility() == View.VISIBLE) {
            binding.exitMenu.setVisibility(View.GONE);
        }
        super.onPause();
        if (isCurrentActivity()) {
            try {
                // Whole seconds since startTimeMillis; 12,500 ms gives 12 because of integer
                // division.
                long diff = (System.currentTimeMillis() - startTimeMillis) / 1000;
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(""), (long) diff);
                UsageReporter.getInstance(getActivity().getApplicationContext()).sendEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
            }
        }
        // Same condition as scheduleAutoExpand, so a pending auto expand is cancelled when the
        // page pauses.
        if (!headerMode && showAd && binding.recommendCard.getVisibility() != View.VISIBLE) {
            binding.headerRoot.removeCallbacks(hideTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            binding.permissionTipLayout.setVisibility(View.GONE);
            // Reports the grant only when every permission in PERMISSIONS is now held, the remote
            // flag allows reporting and none of the requested permissions was denied.
            if (PermissionUtils.hasPermissions(getContext(), PERMISSIONS) && RemoteConfig5.isLocationReportEnabled()
                    && PermissionUtils.getDeniedPermission(getContext(), permissions) == null) {
                RemoteConfig5.reportLocationGranted();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so onRefreshEvent only arrives while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isCurrentActivity()) {
            startTimeMillis = System.currentTimeMillis();
        }
        requestLocationPermission();
        // check if activity is not null
        if (showAd && getActivity() != null) {
            // An ad loads only when showAd is set and the no-risk rule's condition holds;
            // selectedIndex 0 picks the simple loader into adContainer, any other value the
            // auto-refreshing feed ad.
            RiskConfig.RiskRule rms = RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK);
            if (rms != null && rms.isConditionMet()) {
                if (rms.selectedIndex == 0) {
                    AdManager2.getInstance().loadAdSimple(getActivity(), StringDecoder.decode(""), binding.adContainer,  source, false);
                } else {
                    loadFeedAd();
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("");
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Tabs are built on first show instead of in onViewCreated.
        populateTabs();
    }

    @Override
    public void applyLayoutMode() {
        // Both header blocks start hidden and are shown again below depending on showAd and
        // newsMode.
        super.applyLayoutMode();

        binding.resultHeader.setVisibility(View.GONE);
        binding.clockHeader.setVisibility(View.GONE);

        if (headerMode) {
            binding.statusBarSpace.setVisibility(View.VISIBLE);
            // The spacer takes the status bar height so content begins below it.
            binding.statusBarSpace.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
            binding.statusBarSpace.setBackgroundColor(ColorUtils.resolve(ContextCompat.getColor(getContext(), R.color.colorWhite)));
        } else {
            binding.statusBarSpace.setVisibility(View.GONE);
        }


        if (showAd) {
            binding.resultHeader.setVisibility(View.VISIBLE);

            // When the remote flag disables news tabs, tabs, pager and card ad are hidden and the
            // collapsing layout keeps a fixed minimum height instead.
            boolean show = RemoteConfig5.isNewsTabEnabled();
            binding.tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.viewPager.setVisibility(show ? View.VISIBLE : View.GONE);

            ActivityHelper.init(BoostApplication.getInstance());
            View cardAdView = (View) getView().findViewById(R.id.cardAdView);
            if (show) {
                cardAdView.setVisibility(View.VISIBLE);
            } else {
                int height = getResources().getDimensionPixelSize(R.dimen.slide_height_of_result_page);
                binding.collapsingLayout.setMinimumHeight(height);
                cardAdView.setVisibility(View.GONE);
            }
            binding.resultTitle.setVisibility(View.VISIBLE);
            // 设置标题文本
            if (highlightStart > 0) {
                SpannableString spannableString = new SpannableString(title);
                if (StringDecoder.decode("").equals(source)) {
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F6FF0F)),
                            highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFAE45)),
                            highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 设置高亮文本
                binding.resultTitle.setText(spannableString);
            } else {
                binding.resultTitle.setText(title);
            }

            // A colour of 0 means none was passed, so the title bar keeps its layout background.
            if (bgColor != 0) {
                binding.titleBar.barLayout.setBackgroundColor(bgColor);
            }
            if (summary != null) {
                binding.titleBar.titleText.setText(summary);
            }
            // 返回按钮的点击事件
            binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        } else {
            binding.resultHeader.setVisibility(View.GONE);
            binding.topBar.setVisibility(View.GONE);
        }

        // 关闭按钮的点击事件
        binding.closeButton.setOnClickListener(this::onCloseClick);
        if (newsMode) {
            // Records when news mode was last shown; this mode shows the clock header and hides
            // the tabs.
            AdPreferences.getInstance(getContext()).setLastNewsTime(System.currentTimeMillis());
            binding.clockHeader.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.clockText.setTypeface(FontProvider.getTypeface(1));
            binding.clockText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.weekText.setTypeface(FontProvider.getTypeface(1));
            binding.dateText.setTypeface(FontProvider.getTypeface(1));

            // The more button toggles the exit menu, and tapping the menu opens the exit dialog.
            binding.moreButton.setVisibility(RemoteConfig5.isMoreMenuHidden() ? View.GONE : View.VISIBLE);
            binding.moreButton.setOnClickListener(this::toggleExtraVisibility);
            binding.exitMenu.setOnClickListener(this::showExitDialog);
            updateDate();
            updateClock();
        }

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public int lastOffset = 0;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Scrolling the app bar by at least the collapsing layout's height expands the
                // header for good when not in header mode and ads are shown.
                if (!isHeaderMode(NewsFragment.this) && isShowAd(NewsFragment.this)
                        && Math.abs(verticalOffset) >= getBinding(NewsFragment.this).collapsingLayout.getHeight()) {
                    setHeaderExpanded(NewsFragment.this, false);
                }
                if (Math.abs(verticalOffset) < getBinding(NewsFragment.this).collapsingLayout.getHeight()) {
                    float h = getBinding(NewsFragment.this).collapsingLayout.getHeight();
                    // Alpha falls from 1 to 0 as the header scrolls away. With height 400 and
                    // offset -300, alpha is 0.25, so the collapsed bar shows at |0.25 - 0.5| * 2 =
                    // 0.5; with offset -100, alpha is 0.75 and the title bar shows at 1 - 0.25 * 2
                    // = 0.5.
                    float alpha = (h - Math.abs(verticalOffset)) / h;
                    if (isShowHeaderTitle(NewsFragment.this)) {
                        getBinding(NewsFragment.this).recommendCard.setAlpha(alpha);
                        getBinding(NewsFragment.this).recommendCardBottom.setAlpha(alpha);
                    }

                    if (alpha <= 0.5) {
                        getBinding(NewsFragment.this).collapsedBar.setVisibility(View.VISIBLE);
                        getBinding(NewsFragment.this).titleBar.getRoot().setVisibility(View.GONE);
                        getBinding(NewsFragment.this).collapsedBar.setAlpha((float) (Math.abs(alpha - 0.5) * 2d));
                    } else {
                        getBinding(NewsFragment.this).collapsedBar.setVisibility(View.GONE);
                        getBinding(NewsFragment.this).titleBar.getRoot().setVisibility(View.VISIBLE);
                        getBinding(NewsFragment.this).titleBar.getRoot().setAlpha(1 - (1 - alpha) * 2f);
                        getBinding(NewsFragment.this).headerInfo.setAlpha(1 - (1 - alpha) * 2f);
                    }
                }
                lastOffset = verticalOffset;
                // Any scroll away from the top cancels the pending auto expand, so the user's own
                // scrolling takes over.
                if (Math.abs(verticalOffset) > 0) {
                    getBinding(NewsFragment.this).headerRoot.removeCallbacks(getHideTask(NewsFragment.this));
                }
            }
        });
    }

    @Override
    public void scheduleAutoExpand() {
        super.scheduleAutoExpand();
        // The auto expand is scheduled only when no recommendation card is showing; onPause
        // removes it under the same condition.
        if (!headerMode && showAd && binding.recommendCard.getVisibility() != View.VISIBLE) {
            binding.headerRoot.postDelayed(hideTask, INITIAL_EXPANDED_TIME_MS);
        }
    }

    private void showExitDialog(View view) {
        // The dialog is built once and reused; its close action finishes the host activity, while
        // cancel does nothing.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(getActivity());
            exitDialog.setListener(new ExitDialog.ExitDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void close() {
                    getActivity().finish();
                }
            });
        }
        exitDialog.show();
        binding.exitMenu.setVisibility(View.GONE);
    }

    private void toggleExtraVisibility(View view) {
        binding.exitMenu.setVisibility(binding.exitMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Skips loading when the activity is gone or closing. The callback acts only on the first of
     * success or failure and ignores both once the fragment view is destroyed; a failure hides the
     * feed container.
     */
    private void loadFeedAd() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FLAdLoader adLoader = new FLAdLoader.Builder(activity)
                .setExpressHeight(AdConfig.getExpressHeight())
                .setSlotId(StringDecoder.decode(""))
                .setPlacement(source)
                .build();
        adLoader.setCallback(new AdLoadListener2() {
            // Guards against both load callbacks acting on the same request.
            private final AtomicBoolean handled = new AtomicBoolean(false);

            @Override
            public void onLoadFailed(AdError adError2) {
                super.onLoadFailed(adError2);
                if (NewsFragment.this.getView() == null) {
                    return;
                }
                if (handled.get()) {
                    return;
                }
                handled.set(true);
                getBinding(NewsFragment.this).feedAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                if (NewsFragment.this.getView() == null) {
                    return;
                }
                if (handled.get()) {
                    return;
                }
                handled.set(true);
            }

            @Override
            public void onShowFailed(AdError adError2) {
                super.onShowFailed(adError2);
                NewsFragment.this.getView();
            }
        });
        adLoader.loadAutoRefreshAd(activity, binding.feedAdContainer, () -> new AdViewFactory(new HotNewsResultNativeAdView(activity)), RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK));
    }

    /**
     * Opens the target activity with a fixed extra so it can tell where it was launched from.
     */
    private void startActivity(Class startClass) {
        Intent intent = new Intent(getContext(), startClass);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Static accessors give the anonymous listeners and AutoExpandTask access to this instance's
     * private state.
     */
    public static Runnable getHideTask(NewsFragment activity) {
        return activity.hideTask;
    }

    public static void setHeaderExpanded(NewsFragment activity, boolean forceDefaultChannel) {
        activity.expandHeader(forceDefaultChannel);
    }

    public static void applyTabStyle(NewsFragment activity, TabLayout.Tab tab, int color, int size, int style) {
        activity.setTabStyle(tab, color, size, style);
    }

    public static boolean isHeaderMode(NewsFragment activity) {
        return activity.headerMode;
    }

    public static boolean isShowAd(NewsFragment activity) {
        return activity.showAd;
    }

    public static NewsFragmentBinding getBinding(NewsFragment activity) {
        return activity.binding;
    }

    public static boolean isShowHeaderTitle(NewsFragment activity) {
        return activity.showHeaderTitle;
    }
}
