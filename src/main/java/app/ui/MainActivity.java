/*
 * Runs the app's main screen: a side drawer menu, a tab pager (or a single home fragment when the
 * tab config is off), an exit dialog built into the layout, and home-screen interstitial ads on a
 * timer. onCreate builds the views, registers two receivers and records the launch in preferences.
 * It then routes the launch intent to a feature screen, a permission prompt, the memory boost
 * page, the wallpaper guide or no extra screen. Interstitial settings come from a risk rule, and a
 * Timer that restarts on touches and on resume drives advanceAdCounter. A back press runs the ad
 * SDK dialog, then nested back handlers, then the exit dialog. onDestroy unregisters the receivers
 * and listener, disposes the subscription and releases the tab views.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.CreateShortcutReceiver;
import com.app.booster.ui.MyViewPager;
import com.app.booster.ui.activity.YDCAboutActivity;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCExitActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCMenuActivity;
import com.app.booster.ui.activity.YDCMyDeviceStatusActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.ui.activity.YDCSplashActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.view.BottomBar;
import com.app.booster.view.BottomBarTab;
import com.app.booster.view.ExitDialogNativeAdView;
import com.fl.ad.FLAdLoader;
import com.milavia.mango.video.sdk.VideoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.xyz.dom.widget.RippleTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four drawer entries and as the drawer listener, which
 * switches the status bar color as the drawer opens and closes.
 */
public class MainActivity extends BaseActivity4 implements View.OnClickListener, DrawerLayout.DrawerListener {


    /**
     * Passed to KeepAliveHelper.setWallpaper as the request code for the wallpaper flow started by
     * showWallpaperGuide.
     */
    private static final int REQUEST_CODE_WALLPAPER = 100;
    /**
     * Request code for the memory boost page started by launchMemBoostPage; onActivityResult only
     * passes results on to the superclass.
     */
    private static final int REQUEST_CODE_MEM_BOOST = 101;
    /**
     * Appended to the package name to build the only action that PackageActionReceiver is
     * registered for.
     */
    public static final String ACTION_SUFFIX_MAIN = AES.decrypt("");
    /**
     * Id of the pinned video shortcut; isShortcutPinned compares pinned shortcut ids against it on
     * N_MR1 and later.
     */
    public static final String SHORTCUT_ID_VIDEO = AES.decrypt("");
    /**
     * The TAB_TAG_* values are set as view tags on the bottom bar tabs and read back for
     * page-change reports and tab-click tracking.
     */
    public static final String TAB_TAG_HOME = AES.decrypt("");
    public static final String TAB_TAG_HOT = AES.decrypt("");
    public static final String TAB_TAG_VIDEO = AES.decrypt("");
    public static final String TAB_TAG_FEATURED = AES.decrypt("");
    /**
     * Intent extra key that carries the chosen ad name to YDCExitActivity when the user leaves
     * through the exit dialog.
     */
    public static final String EXTRA_EXIT_AD_NAME = AES.decrypt("");
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Checked and requested in handleLaunchIntent with request code 10001, and only on the first
     * launch where they are missing.
     */
    public static final String[] PERMISSIONS = new String[]{AES.decrypt(""),
                                                  AES.decrypt(""),
                                                  AES.decrypt("")};

    static {
        // Runs once when the class loads, before any layout is inflated, so that vector drawables
        // referenced from resources can be used by the compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private AppCompatTextView appNameText;
    private AppCompatTextView versionNameText;
    private AppCompatTextView cleanedSizeText;
    /**
     * Timer and task are created lazily in startRefreshTimer and set back to null in
     * stopRefreshTimer, because a cancelled java.util.Timer or TimerTask cannot be scheduled
     * again.
     */
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    private BottomBar bottomBar;
    /**
     * Registered in registerExitReceiver and unregistered in onDestroy; it holds this activity
     * only through a weak reference.
     */
    private ActivityWeakReceiver mainReceiver;
    private PackageActionReceiver packageReceiver;
    /**
     * These exit dialog views are looked up again each time showExitDialog2 opens the dialog. They
     * stay null until the first open, which is why onDestroy checks okButton for null.
     */
    private RippleTextView okButton;
    private TextView titleText;
    private TextView tipText;
    private ImageView closeButton;
    private ImageView topImage;
    private TextView continueText;
    private LinearLayout phoneInfoLayout;
    private LinearLayout settingLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout aboutLayout;
    /**
     * Disposed and cleared in onDestroy if it is still active.
     */
    private TaskHandle disposable;
    private HomeFragment homeFragment;
    private ReadTracker hotFragment;
    private FeaturedFragment featuredFragment;
    private VideoFragment videoFragment;
    /**
     * Maps a tab id to its bottom bar tab and fragment. setupTabs fills it; setupViewPager reads
     * it in tabIds order, so map order does not matter.
     */
    private Map<String, Pair<BottomBarTab, Fragment>> tabs = new ArrayMap<>();
    /**
     * Fragments in pager order, built by setupViewPager. The adapter takes its own copy of this
     * list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in onCreate with the configured tab id list before initViews runs, because
     * findBaseViews and setupViewPager both read it.
     */
    private List<String> tabIds = new ArrayList<>();
    /**
     * Home interstitial settings from loadInterstitialConfig: interstitialInterval is the number
     * of ticks skipped between shows, interstitialStartCount is the tick count of the first show,
     * and interstitialCount is the running total saved to preferences.
     */
    private int interstitialInterval;
    private int interstitialStartCount;
    private int interstitialCount;
    /**
     * Per-index weights for tagForIndex when choosing the exit ad. The default gives weight only
     * to index 0, and the exit rule's imageUrl string may replace the weights each time the dialog
     * opens.
     */
    private int[] adWeights = new int[]{100, 0, 0};
    /**
     * Added by showWallpaperGuide after a wallpaper request succeeds. On each callback it builds
     * one JSON entry whose key depends on the result, tracks an extra event on success, and
     * reports the object.
     */
    private final KeepAliveHelper.StateListener wallpaperStateListener = result -> {
        JSONObject param = new JSONObject();
        try {
            String type;
            String value;
            if (result) {
                EventTracker2.getInstance().track(AES.decrypt(""));
                type = AES.decrypt("");
                value = "";
            } else {
                type = AES.decrypt("");
                value = "";
            }
            param.put(type, AES.decrypt(value));
        } catch (JSONException e) {
        }
        UsageReporter.get(MainActivity.this).reportJson(AES.decrypt(""), param);
    };
    /**
     * Spacers at the bottom of the content and of the drawer. adjustBottomSpace sets them to the
     * keyboard height while the keyboard is shown.
     */
    private View bottomSpace;
    private View drawerBottomSpace;
    private MainPagerAdapter pagerAdapter;
    public DrawerLayout mainDrawer;
    /**
     * Read from the launch intent (default 0) before initViews, because setupViewPager uses it as
     * the first page.
     */
    private int startTabIndex;
    private View exitDialogView;
    private TextView cancelTextView;
    /**
     * Recomputed in each onResume: true when the boost screen was last shown within the past five
     * minutes (300,000 ms).
     */
    public boolean recentlyOpened = false;
    /**
     * Holds the stored wallpaper-set count. shouldSetWallpaper loads it and showWallpaperGuide
     * increments and saves it.
     */
    private int launchCount = 0;


    /**
     * The static helpers below give anonymous listeners, receivers and timer tasks access to
     * private members of a given instance.
     */
    public static void tickAdCounter(MainActivity targetActivity) {
        targetActivity.advanceAdCounter();
    }

    private void reportMapEvent() {
        ArrayMap<String, String> events = new ArrayMap<>();
        events.put(AES.decrypt(""), AES.decrypt(""));
        UsageReporter.get(BoostApplication.getContext()).reportJson(AES.decrypt(""), new JSONObject(events));
    }

    public static Map<String, Pair<BottomBarTab, Fragment>> getTabs(MainActivity targetActivity) {
        return targetActivity.tabs;
    }

    private void reportObjectEvent() {
        JSONObject object = new JSONObject();
        try {
            object.put(AES.decrypt(""), AES.decrypt(""));
        } catch (JSONException e) {
        }
        UsageReporter.get(this).reportJson(AES.decrypt(""), object);
    }

    public static void requestShortcut(MainActivity targetActivity) {
        targetActivity.createShortcut();
    }

    public static void onPageSelectedAction(MainActivity targetActivity, int position) {
        targetActivity.updateBottomBarForTab(position);
    }

    public static BottomBar getBottomBar(MainActivity targetActivity) {
        return targetActivity.bottomBar;
    }

    /**
     * Formats the total cleaned bytes from preferences into the drawer caption. It runs from
     * initDrawerViews and again on every resume, so the value stays current after cleaning
     * elsewhere.
     */
    private void updateCleanedSizeText() {
        final String totalCleanedSize = FileSizeFormatter.formatBytes(PrefsStore.getInstance().getCleanedSize());
        cleanedSizeText.setText(getString(R.string.main_drawer_title_cleaned_size, totalCleanedSize));
    }

    public static View getExitDialogView(MainActivity targetActivity) {
        return targetActivity.exitDialogView;
    }

    /**
     * Reads the video risk rule and applies its ad-enabled flag (the result of a callable, cast to
     * Boolean) and its start-ad config to the video SDK singleton.
     */
    private void initVideoAds() {
        VideoSdk videoSdk = VideoSdk.getInstance();
        AdConfig4.RiskLevel riskLevel = AdConfig4.RiskLevel.VIDEO_RISK;
        videoSdk.setAdEnable((Boolean) RiskConfig.getRule(riskLevel).getAdEnabled().call());
        videoSdk.setVideoStartAdConfig(RiskConfig.getRule(riskLevel).alphaFactor);
    }

    public static RippleTextView getOkButton(MainActivity targetActivity) {
        return targetActivity.okButton;
    }

    /**
     * True until preferences record that the boost screen has been shown, so routeLaunchScreen
     * opens the memory boost page first on early launches.
     */
    private boolean shouldOpenBoostFirst() {
        return !PrefsStore.getInstance().isBoostScreenShown();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Delay in seconds before the interstitial timer fires, taken from the rule's delaySeconds;
     * startRefreshTimer multiplies it by 1000.
     */
    private long mainINterInterval;

    /**
     * True only when the app has no notification access, has been launched more than once, and the
     * notification guide time is unset (0) or at least two days old according to
     * DateFormatter2.isDaysAgo.
     */
    private boolean shouldShowInterstitial() {
        long lastInterShowTime = PrefsStore.getInstance().getNotificationGuideTime();
        long launchTimes = LaunchPrefs.getLaunchTimes();

        return !AppTaskUtils.hasNotificationAccess(this) && launchTimes > 1 && (lastInterShowTime == 0
                || DateFormatter2.isDaysAgo(lastInterShowTime, 2));
    }

    public static void openActivityOf(MainActivity targetActivity, Class targetPage) {
        targetActivity.startActivity(targetPage);
    }

    public static void reportReceivedEvent(MainActivity targetActivity) {
        targetActivity.reportMapEvent();
    }

    /**
     * True only when the home fragment exists and reports its app lock as off.
     */
    private boolean isHomeFragmentActive() {
        return homeFragment != null && homeFragment.isAppLockOff();
    }

    /**
     * Requests a pinned video shortcut unless one already exists. On O and later it goes through
     * ShortcutManagerCompat, and only when the launcher supports pinning. Older versions broadcast
     * a shortcut-install intent whose target is this activity class.
     */
    private void createShortcut() {
        if (isShortcutPinned(this)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                // The shortcut opens the splash activity with a fixed action rather than this
                // activity directly.
                Intent intentSplash = new Intent(this, YDCSplashActivity.class);
                intentSplash.setAction(AES.decrypt(""));

                ShortcutInfoCompat pinShortcutInfo = new ShortcutInfoCompat.Builder(this, SHORTCUT_ID_VIDEO)
                        .setShortLabel(getResources().getString(R.string.geek_video))
                        .setIcon(IconCompat.createWithBitmap(ColorUtils.drawableToBitmap(getDrawable(R.drawable.ic_shortcut_video))))
                        .setIntent(intentSplash)
                        .build();
                Intent pinnedShortcutCallbackIntent = new Intent(this, CreateShortcutReceiver.class).setAction(AES.decrypt(""));
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
                // requests. The launcher fires it to CreateShortcutReceiver once the pin is
                // accepted.
                PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                ShortcutManagerCompat.requestPinShortcut(this, pinShortcutInfo, successCallback.getIntentSender());
            }
        } else {
            Intent intent = new Intent(AES.decrypt(""));
            intent.putExtra(AES.decrypt(""), getString(R.string.geek_video));
            intent.putExtra(AES.decrypt(""), false);
            Intent shortcutIntent = new Intent(AES.decrypt(""));
            shortcutIntent.setClassName(this, getClass().getName());
            intent.putExtra(AES.decrypt(""), shortcutIntent);
            Intent.ShortcutIconResource iconResource =
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut_video);
            intent.putExtra(AES.decrypt(""), iconResource);
            sendBroadcast(intent);
        }
    }

    /**
     * Each back press does one thing, in this order: hide the home tip popup, close the drawer,
     * let the featured or hot fragment consume it, and only then toggle the exit dialog.
     */
    private void showExitDialog() {
        if (homeFragment != null && homeFragment.isTipPopupShowing()) {
            homeFragment.hideTipPopup();
            return;
        }
        //关闭左侧菜单
        if (mainDrawer.isDrawerOpen(GravityCompat.START)) {
            mainDrawer.closeDrawer(GravityCompat.START);
            return;
        }

        // A fragment is asked only while visible, so a back press on another tab does not reach
        // it.
        if (featuredFragment != null && featuredFragment.isVisible() && featuredFragment.onBackPressed()) {
            return;
        }
        if (hotFragment != null && hotFragment.isVisible() && hotFragment.handleBack()) {
            return;
        }
        showExitDialog2();
    }

    /**
     * Toggles the exit dialog. When it is already visible the call just hides it. Otherwise it
     * shows the dialog, binds its views, picks a content variant and sets up the ad and the cancel
     * action. The ad container is hidden and the native slot cleared at the start of every call.
     */
    private void showExitDialog2() {
        ConstraintLayout container = findViewById(R.id.ad_layout);
        container.setVisibility(View.GONE);
        FrameLayout flNativeAd = exitDialogView.findViewById(R.id.fl_native_ad);
        flNativeAd.removeAllViews();
        // Decided before the dialog becomes visible, so the visibility check further down sees the
        // new state only within the show branch.
        boolean shouldShow = exitDialogView.getVisibility() != View.VISIBLE;
        if (shouldShow) {
            UsageReporter.get(getApplicationContext()).report(AES.decrypt(""), AES.decrypt(""));
            exitDialogView.setVisibility(View.VISIBLE);
            AutoRefreshAdView mRefreshAdParent = exitDialogView.findViewById(R.id.ad_container);
            mRefreshAdParent.startRefresh();
            exitDialogView.findViewById(R.id.exit_dialog).setOnClickListener(this);
            okButton = exitDialogView.findViewById(R.id.bt_ok);
            titleText = exitDialogView.findViewById(R.id.title_tv);
            tipText = exitDialogView.findViewById(R.id.tv_below_title_tip);
            closeButton = exitDialogView.findViewById(R.id.iv_close);
            topImage = exitDialogView.findViewById(R.id.iv_top);
            continueText = exitDialogView.findViewById(R.id.tv_continue);
            cancelTextView = exitDialogView.findViewById(R.id.bt_cancel);

            // The close icon hides the dialog without finishing the activity.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getExitDialogView(MainActivity.this).setVisibility(View.GONE);
                }
            });

            // A feature variant is tried only when more than ten minutes (600,000 ms) have passed
            // since the last feature variant was shown; otherwise the default exit text is used.
            // recordLaunch resets this time to 0 on the first launch of each day.
            long exitDialogTime = PrefsStore.getInstance().getExitDialogTime();
            if (getExitDialogView(MainActivity.this).getVisibility() == View.VISIBLE && System.currentTimeMillis() - exitDialogTime > 10 * 60 * 1000) {
                // First time today: start at a random variant 0..4. For example, a random 3 makes
                // pickExitDialogVariant try 3, 4, 0, 1, 2 in that order.
                if (exitDialogTime == 0) {
                    int index = pickExitDialogVariant((int) (Math.random() * 5));
                    if (index < 0) {
                        //默认
                        bindExitDialog(R.string.exit_dialog_normal_btn_text, R.string.more_excting_sure_exit, R.string.exit_dialog_normal_tip, R.drawable.ic_exit_dialog_used, null);
                    } else {
                        // Stores the variant and the time only when one matched, which starts the
                        // ten-minute window with the default dialog.
                        PrefsStore.getInstance().setExitDialogIndex(index);
                        PrefsStore.getInstance().setExitDialogTime(System.currentTimeMillis());
                    }
                } else {
                    // Continues the rotation after the last stored variant. For example, stored 4
                    // starts at 5, which wraps to 0, and a stored -1 starts at 0. A miss stores -1
                    // and leaves the time unchanged.
                    int index = pickExitDialogVariant(PrefsStore.getInstance().getExitDialogIndex() + 1);
                    PrefsStore.getInstance().setExitDialogIndex(index);
                    if (index < 0) {
                        //默认
                        bindExitDialog(R.string.exit_dialog_normal_btn_text, R.string.more_excting_sure_exit, R.string.exit_dialog_normal_tip, R.drawable.ic_exit_dialog_used, null);
                    } else {
                        PrefsStore.getInstance().setExitDialogTime(System.currentTimeMillis());
                    }
                }
            } else {
                //默认
                bindExitDialog(R.string.exit_dialog_normal_btn_text, R.string.more_excting_sure_exit, R.string.exit_dialog_normal_tip, R.drawable.ic_exit_dialog_used, null);
            }

            // When ads are enabled the exit rule decides the rest. If the rule is absent or
            // disabled, the cancel button only finishes the activity, and the ad container stays
            // hidden.
            if (BoostApplication.isAdEnabled()) {
                RiskConfig.RiskRule exitRule = RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK);
                if (exitRule == null || !exitRule.isEnabled()) {
                    cancelTextView.setOnClickListener(v -> onExitConfirmed(v));
                    return;
                }

                container.setVisibility(View.VISIBLE);

                // A selectedIndex of 0 loads through AdManager2 into the auto-refresh view; any
                // other value loads a native express ad into the framed slot.
                int expressType = exitRule.selectedIndex;
                if (expressType == 0) {
                    AdManager2.getInstance().loadAd(this, AES.decrypt(""), mRefreshAdParent, AES.decrypt(""), false);
                } else {
                    flNativeAd.removeAllViews();
                    loadExitDialogAd(flNativeAd);
                }

                // The exit ad count is daily: it is cleared when the stored exit ad date is not
                // today.
                if (DateFormatter2.isNotToday(PrefsStore.getInstance().getExitAdDate())) {
                    PrefsStore.getInstance().setExitAdCount(0);
                }

                int count = PrefsStore.getInstance().getExitAdCount();
                RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.EXIT_APP_DIALOG);
                // The rule's columns field serves as the daily exit ad cap. For example, a cap of
                // 3 with count 2 preloads the ad and later opens YDCExitActivity, while count 3
                // does neither.
                int ecpmLimit = rule.columns;
                String imageUrlRule = rule.imageUrl;
                // The weights string is parsed with the current weights passed in, then one index
                // is drawn and mapped to an ad name by tagForIndex.
                adWeights = WeightUtils.parseWeights(imageUrlRule, adWeights);
                int randomAdIndex = WeightUtils.pickIndex(adWeights);
                String adName = tagForIndex(randomAdIndex);
                if (count < ecpmLimit) {
                    AdManager2.getInstance().loadAd(this, adName, null, AES.decrypt(""), true);
                }

                // The count, cap and ad name are captured when the dialog opens, so the cancel
                // action uses those values even if preferences change afterwards.
                cancelTextView.setOnClickListener(v -> onExitWithAction(count, ecpmLimit, adName, v));
            } else {
                // With ads disabled, cancel just finishes the activity.
                cancelTextView.setOnClickListener(v -> onExitDismissed(v));
            }
        } else {
            exitDialogView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on create and on every new intent. The permission step happens at most once ever,
     * because the requested flag is set before asking. Either permission path returns early, so
     * routing and StartupTasks wait until the permission guide's confirm action runs
     * handleIntentAndRoute or a later launch arrives.
     */
    private void handleLaunchIntent(Intent intent) {
        if (!LaunchPrefs.isPermissionRequested() && !PermissionUtils.hasPermissions(this, PERMISSIONS)) {
            LaunchPrefs.setPermissionRequested(true);
            // If the permission guide has not been prompted yet, the guide dialog is shown instead
            // of the system request.
            if (isPermissionNeeded()) {
                showPermissionPrompt();
                return;
            }
            PermissionUtils.requestPermissions(this, 10001, PERMISSIONS);
            return;
        }

        // A recognised action opens its screen and skips the boost, wallpaper and interstitial
        // routing.
        boolean isActionHandled = handleActionIntent(intent);
        if (!isActionHandled) {
            routeLaunchScreen();
        }

        StartupTasks.with(this).run();
    }

    /**
     * Refreshes the badge only when the selected page is the tab that TabBadge tracks.
     */
    private void updateBottomBarForTab(int index) {
        if (index == TabBadge.badgeTabIndex) {
            setBottomBarState(TabBadge.getBadgeCount());
        }
    }

    /**
     * Loads a native express ad into the exit dialog slot. It stops early once the activity is
     * finishing or destroyed. The height is 85% of the screen width in dp, and the callback only
     * forwards to its superclass.
     */
    private void loadExitDialogAd(ViewGroup adContainer) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        FLAdLoader adLoader = new FLAdLoader.Builder(this)
                .setExpressHeight((int) (AdConfig.getScreenWidthDp() * 0.85))
                .setSlotId(AES.decrypt(""))
                .setPlacement(AES.decrypt(""))
                .build();
        adLoader.setCallback(new AdLoadListener2() {

            @Override
            public void onLoadFailed(AdLoadError error) {
                super.onLoadFailed(error);
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
            }

            @Override
            public void onRenderFailed(AdLoadError error) {
                super.onRenderFailed(error);
            }
        });
        // The holder factory wraps a new ExitDialogNativeAdView for each rendered ad, using the
        // no-risk rule.
        adLoader.loadAutoRefreshAd(this, adContainer, () -> createExitNativeAdHolder(), RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK));
    }

    /**
     * Offers the ad SDK's open-or-install dialog first. A return of 0 runs the exit flow at once;
     * otherwise the exit flow runs from the SDK callback through onAdDialogDismissed.
     */
    private void handleBackPress() {
        int showResult = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog((index) -> {
            onAdDialogDismissed(index);
        });
        if (showResult == 0) {
            showExitDialog();
        }
    }

    private void showFeedbackDialog() {
        FeedbackDialog feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.show();
    }

    /**
     * Launch routing by priority: the memory boost page while the boost screen is unseen, then the
     * wallpaper guide when shouldSetWallpaper allows it, then the interstitial check.
     */
    private void routeLaunchScreen() {
        if (shouldOpenBoostFirst()) {
            launchMemBoostPage();
        } else if (shouldSetWallpaper()) {
            showWallpaperGuide();
        } else {
            shouldShowInterstitial();
        }
    }

    /**
     * Lets content draw behind a transparent status bar while keeping a stable layout.
     */
    private void setImmersiveLayout() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(Color.TRANSPARENT);
    }

    //显示权限提示弹窗
    private void showPermissionPrompt() {
        // Confirming the guide runs the intent routing that handleLaunchIntent skipped when it
        // returned early.
        PermissionGuideDialog.create(this)
                .setOnConfirmListener(() -> handleIntentAndRoute())
                .show();
        // Marks the guide as shown and counts the request so later launches know it has happened.
        PrefsStore.getInstance().setPermissionGuideShown(true);
        LaunchPrefs.increasePermissionRequestTimes();
    }

    /**
     * Maps a weighted index to an exit ad name: 1 and 2 come from AdConfig4's fullscreen and
     * interstitial names, while 0 and any other value use fixed names.
     */
    private String tagForIndex(int index) {
        switch (index) {
            case 0:
                return AES.decrypt("");
            case 1:
                return AdConfig4.getInstance().getFullScreenAdName();
            case 2:
                return AdConfig4.getInstance().getInterstitialAdName();
            default:
                return AES.decrypt("");
        }
    }

    /**
     * Asks the home fragment to refresh once ready; it does nothing in tabless mode before
     * setupTabs has run.
     */
    private void refreshHomeFragment() {
        if (homeFragment != null) {
            homeFragment.refreshWhenReady();
        }
    }

    /**
     * The drawable must be a BitmapDrawable, since its bitmap is handed to KeepAliveHelper. On
     * success it reports the event, listens for the outcome, and stores the incremented count and
     * time that shouldSetWallpaper uses for its daily and total limits.
     */
    private void showWallpaperGuide() {
        Point point = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(point);
        Drawable drawable = getDrawable(R.drawable.wallpaper_instruct_01);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        boolean isSuccess = KeepAliveHelper.setWallpaper(this, REQUEST_CODE_WALLPAPER, bd.getBitmap());
        if (isSuccess) {
            AdEventTracker.getInstance().reportCounterA();
            UsageReporter.get(this).report(AES.decrypt(""), AES.decrypt(""));
            reportObjectEvent();
            KeepAliveHelper.addListener(wallpaperStateListener);
            // Pre-increments, so the stored count includes this attempt. For example, a count of 1
            // loaded by shouldSetWallpaper becomes 2.
            PrefsStore.getInstance().setWallpaperCount(++launchCount);
            PrefsStore.getInstance().setWallpaperTime(System.currentTimeMillis());
        }
    }

    /**
     * Sets the launched flag first, then starts the boost page for a result under
     * REQUEST_CODE_MEM_BOOST with a boolean extra set to true.
     */
    private void launchMemBoostPage() {
        PrefsStore.getInstance().setBoostLaunched(true);
        Intent intent = new Intent(this, YDCMemBoostActivity.class);
        intent.putExtra(AES.decrypt(""), true);

        startActivityForResult(intent, REQUEST_CODE_MEM_BOOST);
    }

    /**
     * Fills the exit dialog with one variant. A null targetPage means the default variant:
     * continue text is shown, the ok button is hidden but keeps its space, and cancel reads as
     * confirm-exit. A feature target shows the ok button and labels cancel as later.
     */
    private void bindExitDialog(@StringRes int bt, @StringRes int titleId, @StringRes int tipId, @DrawableRes int imageId, Class targetPage) {
        okButton.setText(bt);
        titleText.setText(titleId);
        tipText.setText(tipId);
        topImage.setImageDrawable(getDrawable(imageId));
        if (targetPage == null) {
            continueText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.INVISIBLE);
            cancelTextView.setText(getString(R.string.exit_sure));
        } else {
            continueText.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            cancelTextView.setText(getString(R.string.next_time));
        }
        // Both handlers report the ok button's label and hide the dialog; only the ok button then
        // opens the target page.
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackDialogClick(AES.decrypt(""),
                        AES.decrypt(""), (String) getOkButton(MainActivity.this).getText(), getLogTag());
                getExitDialogView(MainActivity.this).setVisibility(View.GONE);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackDialogClick(AES.decrypt(""),
                        AES.decrypt(""), (String) getOkButton(MainActivity.this).getText(), getLogTag());
                getExitDialogView(MainActivity.this).setVisibility(View.GONE);
                if (targetPage != null) {
                    openActivityOf(MainActivity.this, targetPage);
                }
            }
        });
    }

    /**
     * Stores the guide time that shouldShowInterstitial uses for its two-day spacing, then opens
     * the notification manager.
     */
    private void openNotificationManager() {
        PrefsStore.getInstance().setNotificationGuideTime(System.currentTimeMillis());

        Intent intent1 = new Intent(MainActivity.this, YDCNotificationManagerActivity.class);
        startActivity(intent1);
    }

    /**
     * Rebuilds the tab map from scratch. With tabs enabled it creates four fragments and their
     * bottom bar tabs under fixed ids, and the pager order comes later from tabIds. With tabs
     * disabled only the home fragment is created and the map stays empty.
     */
    private void setupTabs() {
        if (tabs.size() > 0) {
            tabs.clear();
        }
        if (RiskConfig.getTabConfig().isEnabled()) {
            //首页
            homeFragment = HomeFragment.newInstance();
            //热点
            hotFragment = ReadTracker.newInstance(true, false, false, false, "", "", "", "", 0, null, 0);
            //小视频
            videoFragment = new VideoFragment();
            //精选
            featuredFragment = FeaturedFragment.newInstance();
            //添加首页
            BottomBarTab homeBar = BottomBarTab.create(this, R.string.home_item_main_activity, R.color.home_uncheck_color, R.color.home_check_color, R.drawable.ic_home_uncheck, R.drawable.ic_home_check_clean);
            homeBar.setTag(TAB_TAG_HOME);
            //热点
            BottomBarTab hotBar = BottomBarTab.create(this, R.string.hot_item_main_activity, R.color.home_uncheck_color, R.color.home_check_color, R.drawable.ic_hot_uncheck, R.drawable.ic_hot_check_clean);
            hotBar.setTag(TAB_TAG_HOT);
            //小视频
            BottomBarTab videoBar = BottomBarTab.create(this, R.string.tiny_video_item_main_activity, R.color.home_uncheck_color, R.color.home_check_color, R.drawable.ic_home_video_uncheck, R.drawable.ic_home_video_clean);
            videoBar.setTag(TAB_TAG_VIDEO);
            //精选
            BottomBarTab featureBar = BottomBarTab.create(this, R.string.featured_item_main_activity, R.color.home_uncheck_color, R.color.home_check_color, R.drawable.ic_featured_uncheck, R.drawable.ic_featured_check_clean);
            featureBar.setTag(TAB_TAG_FEATURED);
            tabs.put(AES.decrypt(""), Pair.create(homeBar, (Fragment) homeFragment));
            tabs.put(AES.decrypt(""), Pair.create(hotBar, (Fragment) hotFragment));
            tabs.put(AES.decrypt(""), Pair.create(videoBar, (Fragment) videoFragment));
            tabs.put(AES.decrypt(""), Pair.create(featureBar, (Fragment) featuredFragment));
        } else {
            //首页
            homeFragment = HomeFragment.newInstance();

        }
    }

    /**
     * Matches the intent action against fixed actions, most of them prefixed with the package
     * name. It opens the matching screen or selects a tab and returns true. A null or unknown
     * action returns false so that routeLaunchScreen runs.
     */
    private boolean handleActionIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(getPackageName() + AES.decrypt(""))) {
            Intent junkIntent = new Intent(this, YDCCleanActivity.class);
            startActivity(junkIntent);
            return true;
        } else if (action != null && action.equals(getPackageName() + AES.decrypt(""))) {
            Intent batteryIntent = new Intent(this, YDCMemBoostActivity.class);
            startActivity(batteryIntent);
            return true;
        } else if (action != null && action.equals(getPackageName() + AES.decrypt(""))) {
            Intent batteryIntent = new Intent(this, YDCCpuCoolActivity.class);
            startActivity(batteryIntent);
            return true;
        } else if (action != null && action.equals(getPackageName() + AES.decrypt(""))) {
            Intent notificationIntent = new Intent(this, YDCNotificationManagerActivity.class);
            startActivity(notificationIntent);
            return true;
        } else if (action != null && action.equals(AES.decrypt(""))) {
            selectTabById(AES.decrypt(""));
            try {
                JSONObject jsonObject = new JSONObject();
                // Includes the source field from ScheduledTaskReceiver in the report for this
                // action.
                jsonObject.put(AES.decrypt(""), ScheduledTaskReceiver.source);
                UsageReporter.get(MainActivity.this).reportJson(AES.decrypt(""), jsonObject);
            } catch (JSONException e) {
            }
            return true;
        } else if (action != null && action.equals(getPackageName() + AES.decrypt(""))) {
            selectTabById(AES.decrypt(""));
            return true;
        }
        return false;
    }

    /**
     * Loads the home interstitial rule. When it is enabled, the delay, interval, start count and
     * saved count are copied into fields. On the day's first launch the saved count is reset to 0;
     * this relies on recordLaunch having already raised the daily count to 1.
     */
    private void loadInterstitialConfig() {
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.HOME_INTERSTITIAL_LEVEL);
        isMainInterstitialEnabled = rule.isEnabled();
        if (isMainInterstitialEnabled) {
            mainINterInterval = rule.delaySeconds;
            interstitialInterval = rule.showInterval;
            interstitialStartCount = rule.startCount;

            interstitialCount = PrefsStore.getInstance().getInterstitialCount();
            if (PrefsStore.getInstance().getDailyLaunchCount() == 1) {
                interstitialCount = 0;
                PrefsStore.getInstance().setInterstitialCount(interstitialCount);
            }
        }
    }

    /**
     * Schedules one firing after the configured delay, for example 10 seconds becomes 10,000 ms.
     * The task runs on the Timer's own thread and ticks the ad counter only while ads are enabled.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTimerTask == null) {
            refreshTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (BoostApplication.isAdEnabled()) {
                        tickAdCounter(MainActivity.this);
                    }
                }
            };
        }
        if (refreshTimer != null && refreshTimerTask != null) {
            refreshTimer.schedule(refreshTimerTask, mainINterInterval * 1000);
        }
    }

    /**
     * TabBadge gets the tab count from tabIds, so onCreate must assign tabIds first. setupTabs
     * must fill the map before setupViewPager reads it.
     */
    private void findBaseViews() {
        bottomSpace = findViewById(R.id.bottom_space);
        drawerBottomSpace = findViewById(R.id.drawer_bottom_space);
        exitDialogView = findViewById(R.id.exit_dialog);

        TabBadge.setTabCount(tabIds.size());
        setupTabs();
        setupViewPager();
    }

    /**
     * Cancels both objects and clears the fields so that the next startRefreshTimer builds new
     * ones instead of reusing cancelled ones.
     */
    private void stopRefreshTimer() {

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    /**
     * Sets up the pager before the drawer, so mainDrawer is still null while setupViewPager runs;
     * its tab listener reads mainDrawer only later, on selection.
     */
    private void initViews() {
        findBaseViews();
        initDrawerViews();
    }

    /**
     * Set from the rule in loadInterstitialConfig. While it is false, the timer, the touch
     * handling and the counter all do nothing.
     */
    private boolean isMainInterstitialEnabled;
    /**
     * Becomes true after the first tick, which stops touches from restarting the timer until
     * onResume clears it again.
     */
    private boolean mainAdHasScrolled = false;

    /**
     * Counts one tick and shows an interstitial on the start count and then every (interval + 1)
     * ticks. For example, with start 3 and interval 2, shows happen at counts 3, 6 and 9, and
     * counts below 3 never show. The count is saved after each tick.
     */
    private void advanceAdCounter() {
        if (isMainInterstitialEnabled) {
            mainAdHasScrolled = true;

            interstitialCount++;
            if (interstitialCount >= interstitialStartCount) {   //开始展示间隔性插屏广告
                if ((interstitialCount - interstitialStartCount) % (interstitialInterval + 1) == 0) {
                    showHomeInterstitial();
                }
            }

            PrefsStore.getInstance().setInterstitialCount(interstitialCount);
        }
    }

    /**
     * With tabs enabled, builds the pager and bottom bar from tabIds, skipping ids that have no
     * entry in the map. The offscreen limit equals the fragment count, so every page is kept
     * alive. With tabs disabled the home fragment is added straight into the container and
     * bottomBar stays null.
     */
    private void setupViewPager() {
        if (RiskConfig.getTabConfig().isEnabled()) {
            for (String id : tabIds) {
                if (tabs.get(id) != null) {
                    fragments.add(tabs.get(id).second);
                }
            }

            //底部导航栏
            View contentView = getLayoutInflater().inflate(R.layout.layout_main, null);
            FrameLayout container = findViewById(com.lib.puller.R.id.container);
            container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MyViewPager viewPager = contentView.findViewById(R.id.viewPagerMainActivity);
            bottomBar = contentView.findViewById(R.id.br_bottom_bar);
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(startTabIndex);
            viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Maps the page position back to a configured tab id and expects that id to be
                    // present in the tab map.
                    String tabId = RiskConfig.getTabConfig().getTabId(position);
                    Pair<BottomBarTab, Fragment> tabFragmentPair = getTabs(MainActivity.this).get(tabId);
                    ViewGroup tab = tabFragmentPair.first;
                    String tag = (String) tab.getTag();
                    UsageReporter.get(MainActivity.this).report(AES.decrypt(""), tag);

                    // Selecting the tab with the matching tag requests the video shortcut at most
                    // once every two days (172,800,000 ms); the request time is saved right after.
                    if (AES.decrypt("").equals(tag) && System.currentTimeMillis() - LaunchPrefs.getLastShortcutRequestTime() > 2 * 24 * 60 * 60 * 1000L) {
                        requestShortcut(MainActivity.this);
                        LaunchPrefs.setLastShortcutRequestTime(System.currentTimeMillis());
                    }

                    onPageSelectedAction(MainActivity.this, position);

                    getBottomBar(MainActivity.this).setCurrentTab(position);
                }
            });
            bottomBar.setVisibility(View.VISIBLE);
            for (String id : tabIds) {
                if (tabs.get(id) != null) {
                    bottomBar.addTab(tabs.get(id).first);
                }
            }
            bottomBar.setOnTabSelectedListener(new OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    // Switches pages without animation. The drawer can be swiped open only on the
                    // first tab, and the tapped tab's tag is tracked.
                    viewPager.setCurrentItem(position, false);

                    //此处用于设置是否可通过手势调出侧拉栏
                    mainDrawer.setDrawerLockMode(position != 0 ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
                    ViewGroup curTab = getBottomBar(MainActivity.this).getTab(position);
                    AnalyticsTracker.getInstance().trackClick(String.valueOf(curTab.getTag()));
                }
            });
            setBottomBarState(TabBadge.getBadgeCount());
        } else {
            fragments.add(homeFragment);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(com.lib.puller.R.id.container, homeFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Unregistering is wrapped in a catch because unregisterReceiver throws for a receiver that is
     * not registered.
     */
    private void unregisterExitReceiver() {
        try {
            if (mainReceiver != null) {
                unregisterReceiver(mainReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Allows the wallpaper guide only when KeepAliveHelper has no preview showing, it was not set
     * today, there have been at least two launches, the stored count is below the configured
     * limit, and the app is not concealed. It also loads that count into launchCount.
     */
    private boolean shouldSetWallpaper() {
        launchCount = PrefsStore.getInstance().getWallpaperCount();
        long lastSetTime = PrefsStore.getInstance().getWallpaperTime();
        long launchTimes = LaunchPrefs.getLaunchTimes();

        return !KeepAliveHelper.hasPreview() && DateFormatter2.isNotToday(lastSetTime) &&
                launchTimes >= 2 && RiskConfig.getWallpaperLimit() > launchCount &&
                !BoostApplication.isConcealed();
    }

    //记录启动次数
    private void recordLaunch() {
        LaunchPrefs.setLaunchTimes(LaunchPrefs.getLaunchTimes() + 1);

        if (DateFormatter2.isNotToday(PrefsStore.getInstance().getLastLaunchTime())) {
            PrefsStore.getInstance().setDailyLaunchCount(0);
            PrefsStore.getInstance().setExitDialogTime(0L);
            LockManager.getInstance().reset();
        }
        int count = PrefsStore.getInstance().getDailyLaunchCount();
        PrefsStore.getInstance().setDailyLaunchCount(++count);
        PrefsStore.getInstance().setLastLaunchTime(System.currentTimeMillis());
        PrefsStore.getInstance().setLaunchFlag(false);
    }

    /**
     * True when the app is concealed or the conceal risk rule is enabled.
     */
    private boolean isConcealMode() {
        if (BoostApplication.isConcealed()) {
            return true;
        }
        return RiskConfig.getRule(AdConfig4.RiskLevel.CONCEAL_RISK).isEnabled();
    }

    /**
     * Does nothing before the bottom bar exists, which covers tabless mode. Otherwise it selects
     * the id's position in the configured list, or tab 0 when concealed or when tabs are disabled.
     */
    public void selectTabById(String id) {
        if (bottomBar == null) {
            return;
        }
        if (!BoostApplication.isConcealed() && RiskConfig.getTabConfig().isEnabled()) {
            List<String> tabIds = RiskConfig.getTabConfig().getTabIds();
            if (tabIds != null && !tabIds.isEmpty()) {
                int index = tabIds.indexOf(id);
                bottomBar.setCurrentTab(index);
            }
        } else {
            bottomBar.setCurrentTab(0);
        }
    }

    /**
     * Tries up to five variants starting at startTag mod 5 and binds the first one whose condition
     * holds, which fills the dialog as a side effect. It returns that variant or -1 with nothing
     * bound. Conditions: cleaning not done; boost, cool or battery save more than five minutes
     * (300,000 ms) ago; no notification access or pending junk items.
     */
    public int pickExitDialogVariant(int startTag) {
        long curTime = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            int tag = (startTag + i) % 5;
            if (tag == 0) {
                if (!PrefsStore.getInstance().isCleanDone()) {
                    bindExitDialog(R.string.exit_dialog_clean_btn_text, R.string.exit_dialog_clean_title, R.string.exit_dialog_clean_tip, R.drawable.ic_exit_dialog_clean, YDCCleanActivity.class);
                    return tag;
                }
            } else if (tag == 1) {
                if (curTime - PrefsStore.getInstance().getLastBoostTime() > 5 * 60 * 1000L) {
                    bindExitDialog(R.string.exit_dialog_boost_btn_text, R.string.exit_dialog_boost_title, R.string.exit_dialog_boost_tip, R.drawable.ic_exit_dialog_boost, YDCMemBoostActivity.class);
                    return tag;
                }
            } else if (tag == 2) {
                if (curTime - PrefsStore.getInstance().getLastCoolTime() > 5 * 60 * 1000L) {
                    bindExitDialog(R.string.exit_dialog_cool_btn_text, R.string.exit_dialog_cool_title, R.string.exit_dialog_cool_tip, R.drawable.ic_exit_dialog_cool, YDCCpuCoolActivity.class);
                    return tag;
                }
            } else if (tag == 3) {
                if (curTime - PrefsStore.getInstance().getLastBatterySaveTime() > 5 * 60 * 1000L) {
                    bindExitDialog(R.string.exit_dialog_save_battry_btn_text, R.string.exit_dialog_save_battery_title, R.string.exit_dialog_save_battery_tip, R.drawable.ic_exit_dialog_save_battery, YDCBatterySaverActivity.class);
                    return tag;
                }
            } else if (tag == 4) {
                if (!AppTaskUtils.hasNotificationAccess(this) || AppTaskUtils.getJunkItems(this).size() > 0) {
                    bindExitDialog(R.string.exit_dialog_notification_btn_text, R.string.exit_dialog_notification_title, R.string.exit_dialog_notification_tip, R.drawable.ic_exit_dialog_notification, YDCNotificationManagerActivity.class);
                    return tag;
                }
            }
        }
        return -1;
    }

    /**
     * True until preferences record that the permission guide was prompted.
     */
    public boolean isPermissionNeeded() {
        if (!PrefsStore.getInstance().hasPermissionPrompted()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the interstitial through AdManager2 with this activity's log tag; of the callbacks
     * only a click is reported.
     */
    public void showHomeInterstitial() {
        AdManager2.getInstance().showAd(this, AdConfig4.getInstance().getInterstitialAdName(), null, false, TAG, new AdCallback() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClick() {
                AdClickReporter.report(this);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdError(String msg) {
            }

            @Override
            public void onAdShow() {

            }
        });
    }

    /**
     * Releases each bottom bar tab in the map; in tabless mode the map is empty and nothing
     * happens.
     */
    public void releaseTabs() {
        for (String id : tabs.keySet()) {
            tabs.get(id).first.release();
        }
    }

    /**
     * Defers the scan with DelayedTasks. It keeps only notices with one fixed key and runs a risk
     * check when at least one remains.
     */
    public void scanPendingNotices(final Context context) {
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                AppTaskUtils taskUtils = AppTaskUtils.getInstance(context);
                List<AppNotice> notices = taskUtils.getNotices(context, true);
                notices = notices.stream()
                        .filter(notice -> AES.decrypt("").equals(notice.key))
                        .collect(Collectors.toList());
                if (notices.isEmpty()) {
                    return;
                }
                RiskControl.check(AES.decrypt(""));
            }
        });
    }

    public void setBottomBarState(int unseenCount) {
        bottomBar.setBadge(unseenCount);
    }

    /**
     * On N_MR1 and later, scans the pinned shortcuts for SHORTCUT_ID_VIDEO. Earlier versions query
     * a launcher content URI chosen by SDK level, filtered by the app label, and return true only
     * when the cursor has at least one row.
     */
    public boolean isShortcutPinned(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo info : pinnedShortcuts) {
                if (SHORTCUT_ID_VIDEO.equals(info.getId())) {
                    return true;
                }
            }
            return false;
        }

        // If the label lookup fails, appName stays null and is still passed as the selection
        // argument.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
        }
        String shortcutUri = AES.decrypt(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO
                ? ""
                : Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? ""
                : "");
        Uri CONTENT_URI = Uri.parse(shortcutUri);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, AES.decrypt(""), new String[]{appName}, null);
        return cursor == null || cursor.getCount() <= 0 ? false : true;
    }

    /**
     * Binds the drawer's header and entries to this activity's onClick, shows the app name and a
     * prefixed version name, and fills the cleaned-size caption. A missing package only prints the
     * stack trace.
     */
    public void initDrawerViews() {
        mainDrawer = findViewById(R.id.drawer_layout);
        appNameText = findViewById(R.id.menu_app_name);
        versionNameText = findViewById(R.id.tv_version_name);
        cleanedSizeText = findViewById(R.id.tv_cleaned_size);

        phoneInfoLayout = findViewById(R.id.ll_drawer_phone_info);
        settingLayout = findViewById(R.id.ll_drawer_setting);
        feedbackLayout = findViewById(R.id.ll_drawer_feed_back);
        aboutLayout = findViewById(R.id.ll_drawer_about);

        phoneInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        appNameText.setText(com.qq.e.R.string.app_name);
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionNameText.setText(AES.decrypt("") + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mainDrawer.addDrawerListener(this);
        updateCleanedSizeText();
    }

    /**
     * Until the first tick, every touch restarts the countdown, so the timer fires only after the
     * full delay passes with no touch. For example, with a 10 s delay and touches every 5 s it
     * never fires; after 10 s without a touch it fires once.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isMainInterstitialEnabled && !mainAdHasScrolled) {
            stopRefreshTimer();
            startRefreshTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A visible exit dialog is simply hidden; otherwise the SDK dialog and exit flow run.
     */
    @Override
    public void onBackPressed() {
        if (exitDialogView.getVisibility() != View.VISIBLE) {
            handleBackPress();
        } else {
            exitDialogView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped by ClickGuard.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_drawer_phone_info:
                AnalyticsTracker.getInstance().trackClick(String.valueOf(AES.decrypt("")));
                Intent intent = new Intent(MainActivity.this, YDCMyDeviceStatusActivity.class);
                startActivity(intent);
                // The drawer closes 500 ms after the new screen starts, so it closes behind the
                // transition rather than before it.
                mainDrawer.postDelayed(() -> closeDrawerAfterPhoneInfo(), 500);
                break;
            case R.id.ll_drawer_setting:
                AnalyticsTracker.getInstance().trackClick(AES.decrypt(""));
                Intent menuIntent = new Intent(MainActivity.this, YDCMenuActivity.class);
                startActivity(menuIntent);

                mainDrawer.postDelayed(() -> closeDrawerAfterSetting(), 500);

                break;
            case R.id.ll_drawer_feed_back:
                AnalyticsTracker.getInstance().trackClick(AES.decrypt(""));
                showFeedbackDialog();
                break;
            case R.id.ll_drawer_about:
                AnalyticsTracker.getInstance().trackClick(AES.decrypt(""));
                Intent aboutIntent = new Intent(MainActivity.this, YDCAboutActivity.class);
                startActivity(aboutIntent);
                mainDrawer.postDelayed(() -> closeDrawerAfterAbout(), 500);
                break;
            default:
        }
    }

    /**
     * Order matters here: the start tab and tabIds must be set before initViews, and recordLaunch
     * must run before handleLaunchIntent and loadInterstitialConfig so that the launch counts they
     * read include this launch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(BoostApplication.getContext(), AES.decrypt(""), Collections.singletonMap(AES.decrypt(""), String.valueOf(System.currentTimeMillis())));
        EventTracker2.getInstance().track(AES.decrypt(""));
        startTabIndex = getIntent().getIntExtra(AES.decrypt(""), 0);
        AppTaskUtils.getInstance(this);
        setContentView(R.layout.activity_main);
        // Must come before initViews, because both the tab badge count and the pager build read
        // this list.
        this.tabIds = RiskConfig.getTabConfig().getTabIds();
        initViews();
        initBaseViews();
        DeviceUtils.observeKeyboard(this, (rootInvisibleHeight, keyboardHeight) -> {
            adjustBottomSpace(rootInvisibleHeight, keyboardHeight);
        });
        registerPackageReceiver();
        registerExitReceiver();
        initVideoAds();
        recordLaunch();
        handleLaunchIntent(getIntent());

        EventTracker2.getInstance().flush();
        // Runs any risk checks whose keys were saved in LaunchPrefs; empty keys are skipped.
        if (!TextUtils.isEmpty(LaunchPrefs.getPendingCheckKey())) {
            RiskControl.check(LaunchPrefs.getPendingCheckKey());
        }
        if (!TextUtils.isEmpty(LaunchPrefs.getExtraCheckKey())) {
            RiskControl.check(LaunchPrefs.getExtraCheckKey());
        }
        loadInterstitialConfig();

        // Preloads one native express ad with the same height rule as the exit dialog slot.
        if (BoostApplication.isAdEnabled()) {
            FLAdLoader adLoader = new FLAdLoader.Builder(this)
                    .setExpressHeight((int) (AdConfig.getScreenWidthDp() * 0.85))
                    .setSlotId(AES.decrypt(""))
                    .setPlacement(AES.decrypt(""))
                    .build();
            adLoader.load();
        }
        applyPendingSettings();
        // installType comes from remote config, default 0. A value of 3 triggers a risk check only
        // within the first hour after first launch (3,600,000 ms); a value of 1 runs the three
        // initializers.
        int installType = RemoteConfig.getInstance().getInt(AES.decrypt(""), 0);
        if (System.currentTimeMillis() - InstallInfo.getInstance().getFirstLaunchTime() <= 60 * 60 * 1000 && installType == 3) {
            RiskControl.check(AES.decrypt(""));
        }

        if (installType == 1) {
            FeatureInitializer.init();
            ServiceInitializer.init();
            StartupReceiverRegistrar.register();
        }

        scanPendingNotices(this);
    }

    /**
     * Removes the wallpaper listener and clears the news cache. It unregisters both receivers,
     * disposes the subscription, releases the tabs and stops the ok button animation if the exit
     * dialog was ever opened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KeepAliveHelper.removeListener(wallpaperStateListener);
        NewsCache.getInstance().clear();

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        unregisterExitReceiver();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        releaseTabs();

        if (okButton != null) {
            okButton.stopAnimation();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_FF4278F8));
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Routes the new intent before calling super. getIntent() is not replaced here, so
     * handleIntentAndRoute still reads the original launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        handleLaunchIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Stops the countdown while the activity is hidden so that no tick happens in the background.
     */
    @Override
    public void onPause() {
        if (isMainInterstitialEnabled) {
            stopRefreshTimer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks whether the boost screen was shown within the last five minutes (300,000 ms).
        long latestShowTime = PrefsStore.getInstance().getLastBoostScreenTime();
        if (System.currentTimeMillis() - latestShowTime <= 5 * 60 * 1000) {
            recentlyOpened = true;
        } else {
            recentlyOpened = false;
        }
        updateCleanedSizeText();
        UsageReporter.get(getApplicationContext()).startSession();
        UsageReporter.get(getApplicationContext()).reportActive();

        PrefsStore.getInstance().setHomeVisible(true);
        // Marks the guide as shown when it is enabled and pending but not yet shown.
        if (PrefsStore.getInstance().isGuideEnabled() && PrefsStore.getInstance().isGuidePending() && !PrefsStore.getInstance().isGuideShown()) {
            PrefsStore.getInstance().setGuideShown(true);
        }

        // Restarts the countdown and re-arms touch restarts unless the suppress flag is set. The
        // flag is cleared right after, so it skips only one resume.
        if (isMainInterstitialEnabled && !PrefsStore.getInstance().isInterstitialSuppressed()) {
            mainAdHasScrolled = false;
            stopRefreshTimer();
            startRefreshTimer();
        }
        PrefsStore.getInstance().setInterstitialSuppressed(false);
    }

    public void setStatusBarColor(@ColorInt int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Every start from this activity, including the Class overload below, slides in from the
     * right.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    private void closeDrawerAfterPhoneInfo() {
        mainDrawer.closeDrawer(GravityCompat.START);
    }

    private void closeDrawerAfterSetting() {
        mainDrawer.closeDrawer(GravityCompat.START);
    }

    private void closeDrawerAfterAbout() {
        mainDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Gives both spacers the keyboard height while the root view is covered, and 0 otherwise.
     */
    private void adjustBottomSpace(boolean rootInvisibleHeight, int keyboardHeight) {
        bottomSpace.getLayoutParams().height = rootInvisibleHeight ? keyboardHeight : 0;
        drawerBottomSpace.getLayoutParams().height = rootInvisibleHeight ? keyboardHeight : 0;
    }

    private void onExitConfirmed(View view) {
        AnalyticsTracker.getInstance().trackExit(AES.decrypt(""), TAG);
        finish();
    }

    /**
     * Tracks the exit. Below the daily cap it hands the chosen ad name to YDCExitActivity before
     * finishing; at or above the cap it only finishes.
     */
    private void onExitWithAction(int count, int ecpmLimit, String AD_TAG_FOR_EXIT_DIALOG, View it) {
        AnalyticsTracker.getInstance().trackExit(AES.decrypt(""), TAG);
        if (count < ecpmLimit) {
            Intent intent1 = new Intent(this, YDCExitActivity.class);
            intent1.putExtra(EXTRA_EXIT_AD_NAME, AD_TAG_FOR_EXIT_DIALOG);
            startActivity(intent1);
        }
        finish();
    }

    private void onExitDismissed(View view) {
        finish();
    }

    /**
     * Supplies a new native ad view for each ad that FLAdLoader renders in the exit dialog.
     */
    private AdViewFactory createExitNativeAdHolder() {
        return new AdViewFactory(new ExitDialogNativeAdView(this));
    }

    private void startActivity(Class target) {
        Intent intent = new Intent(MainActivity.this, target);
        startActivity(intent);
    }

    /**
     * Called by the ad SDK dialog; the index is ignored and the exit flow continues.
     */
    private void onAdDialogDismissed(int index) {
        showExitDialog();
    }

    /**
     * Same routing as handleLaunchIntent after its permission step, but it reads the activity's
     * current intent.
     */
    private void handleIntentAndRoute() {
        if (!handleActionIntent(getIntent())) {
            routeLaunchScreen();
        }
    }

    /**
     * Listens only for the package-prefixed action that PackageActionReceiver checks.
     */
    private void registerPackageReceiver() {
        packageReceiver = new PackageActionReceiver();
        IntentFilter intentFilter = new IntentFilter(getPackageName() + ACTION_SUFFIX_MAIN);
        registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Reuses the existing receiver object when there is one, and registers it for one fixed
     * action.
     */
    private void registerExitReceiver() {
        if (mainReceiver == null) {
            mainReceiver = new ActivityWeakReceiver(this);
        }
        final IntentFilter filter = new IntentFilter(AES.decrypt(""));
        registerReceiver(mainReceiver, filter);
    }

    /**
     * When the push time has changed, it syncs the stored hour and minute through UsageReporter
     * and then clears the changed flag so the sync runs once per change.
     */
    private void applyPendingSettings() {
        if (PrefsStore.getInstance().isPushTimeChanged()) {
            int minuteWhen = PrefsStore.getInstance().getPushHour();
            int secondWhen = PrefsStore.getInstance().getPushMinute();
            UsageReporter.get(BoostApplication.getContext());
            UsageReporter.syncPushTime(minuteWhen, secondWhen, true);
            PrefsStore.getInstance().setPushTimeChanged(false);
        }
    }

    /**
     * Holds the activity through a WeakReference so the receiver does not keep it reachable; a
     * report is sent only for intents that IntentChecker accepts while the activity is still
     * alive.
     */
    public static class ActivityWeakReceiver extends BroadcastReceiver {
        private final WeakReference<MainActivity> activityRef;

        public ActivityWeakReceiver(MainActivity targetActivity) {
            activityRef = new WeakReference<>(targetActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (IntentChecker.isLockScreenIntentExtended(intent)) {
                MainActivity targetActivity = activityRef.get();
                if (targetActivity != null) {
                    reportReceivedEvent(targetActivity);
                }
            }
        }
    }

    /**
     * Copies the fragment list at construction, so later changes to the activity's list do not
     * reach the pager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being shown.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
            super(fm, behavior);
            this.fragments = new ArrayList<>();
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Passes the activity to ActivityRouter for its one action, but only while YDCMainActivity is
     * in the activity stack.
     */
    public class PackageActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((context.getPackageName() + AES.decrypt("")).equals(action)) {
                if (!ActivityStack.contains(YDCMainActivity.class)) {
                    return;
                }
                ActivityRouter.getInstance().handle(MainActivity.this);
            }
        }
    }

}
