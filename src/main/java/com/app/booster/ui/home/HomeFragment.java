/*
 * Drives the home dashboard: it shows the junk size or a status in a circular widget, colours the
 * header by how much junk there is, and routes each feature tile to its screen. Trash data comes
 * in two ways, from a TrashScanner task whose callbacks are handed to a main-looper
 * MessageHandler, and from TrashSizeEvent posts on the event bus. onResumeUi refreshes the UI,
 * binds clicks, registers a broadcast receiver and calls refreshTrash. onDestroyView detaches the
 * scan, clears queued messages and stops animators and popups. Storage and battery-optimization
 * requests come back through the request-code constants, which reopen the feature that asked for
 * them.
 */
package com.app.booster.ui.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.base.BaseLayFragment;
import com.app.booster.databinding.FragmentHomeBinding;
import com.app.booster.ui.activity.YDCAntivirusResultActivity;
import com.app.booster.ui.activity.YDCAppManagerActivity;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCLockAppListActivity;
import com.app.booster.ui.activity.YDCLockSplashActivity;
import com.app.booster.ui.activity.YDCLockVerifyActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.ui.activity.YDCPermissionActivity;
import com.app.booster.ui.activity.YDCPictureBackupActivity;
import com.app.booster.ui.activity.YDCScanAntivirusActivity;
import com.app.booster.ui.activity.YDCScanAntivirusRiskActivity;
import com.app.booster.ui.activity.YDCSecurityScanActivity;
import com.app.booster.ui.activity.YDCSimilarImagefilterActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.utils.SettingsPermissionHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.shoveller.wxclean.activity.YDCShortVideoActivity;
import com.shoveller.wxclean.activity.YDCWXCleanActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ydc.AppLockManager;
import ydc.AppSettings;
import ydc.BatteryOptimizationUtils;
import ydc.BatteryWhitelistRecord;
import ydc.ClickStats;
import ydc.ClickUtils;
import ydc.ConfigReader;
import ydc.CpuTemperatureReader;
import ydc.DateUtils;
import ydc.EventBusHelper;
import ydc.EventTracker;
import ydc.GuidePopup;
import ydc.GuidePopupBuilder;
import ydc.GuideTipComponent;
import ydc.NetworkUtils;
import ydc.PermissionConfig;
import ydc.PermissionUtils;
import ydc.PrefsStore;
import ydc.RiskItem;
import ydc.ScanItem;
import ydc.ScreenUtils;
import ydc.SizeFormatter;
import ydc.TemperatureFormatter;
import ydc.ThreadMode;
import ydc.ToastUtils;
import ydc.TrashScanListener;
import ydc.TrashScanTask;
import ydc.TrashScanner;
import ydc.TrashSizeEvent;
import ydc.ViewHighlighter;

/**
 * Home screen fragment that also listens to trash scans. Scan callbacks only post messages, so
 * every widget update happens in MessageHandler on the main thread.
 */
public class HomeFragment extends BaseLayFragment implements View.OnClickListener, TrashScanListener {
    /**
     * Message codes for MessageHandler. MSG_PERIODIC_REFRESH is queued 5000 ms after each
     * refreshTrash call and hides the permission hint when it fires.
     */
    private static final int MSG_NOTIFICATION_UPDATE = 10001;
    private static final int MSG_TRASH_UPDATE = 10002;
    private static final int MSG_SCAN_START = 10003;
    private static final int MSG_PERIODIC_REFRESH = 10004;

    /**
     * Request codes come in pairs per feature: a runtime-permission request, its rationale
     * variant, and a settings-screen return code. onRequestPermissionsResult and onActivityResult
     * branch on them.
     */
    private static final int REQUEST_BATTERY_OPTIMIZATION = 20008;
    private static final int REQUEST_SIMILAR_STORAGE_RATIONALE = 20004;
    private static final int REQUEST_SIMILAR_SETTINGS = 20003;
    private static final int REQUEST_IMAGE_RECOVERY_STORAGE_RATIONALE = 20005;
    private static final int REQUEST_IMAGE_RECOVERY_SETTINGS = 20007;
    private static final int REQUEST_SIMILAR_STORAGE = 20002;
    private static final int REQUEST_IMAGE_RECOVERY_STORAGE = 20006;
    private static final int REQUEST_STORAGE_SCAN = 20001;
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Shared by every instance. When an app-lock password exists, true sends the user to the
     * verify screen and false goes straight to the locked-app list.
     */
    public static AtomicBoolean appLockEnabled = new AtomicBoolean(true);
    private final AppSettings settings = AppSettings.getInstance();
    private FragmentHomeBinding binding;
    private TrashScanTask scanTask;
    /**
     * Last known junk size in bytes. It is set by onScanFinished or by a TrashSizeEvent, and
     * updateTrashText reads it.
     */
    private long trashSize = 0;
    /**
     * Set by showVirusGuide when the binding is not ready yet. refreshHomeUi uses it to show the
     * guide later.
     */
    private boolean pendingGuideShow;
    private GuidePopup guidePopup;
    private ObjectAnimator shakeAnimator;
    private NotificationReceiver notificationReceiver;
    /**
     * Bound to the main looper, so messages sent from scan callbacks or the receiver are handled
     * on the UI thread.
     */
    private MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);
    private ValueAnimator colorAnimator;
    private ValueAnimator numberAnimator;
    private ViewHighlighter guideHighlight;
    private String lastPermission;
    private String lastTitle;

    public HomeFragment() {
    }

    /**
     * Tags the launch with from_page=home, like the other feature launchers here.
     */
    private void openNotificationManager() {
        Intent intent = new Intent(getActivity(), YDCNotificationManagerActivity.class);
        intent.putExtra("from_page", "home");
        startActivity(intent);
    }

    /**
     * Runs last in onDestroyView. It stops the shake, the highlight and the value animators,
     * releases the widget animation, and destroys any guide popup.
     */
    private void onDestroyCleanup() {
        cancelShakeAnimation();
        releaseGuideHighlight();
        cancelValueAnimators();
        binding.cavAnim.releaseAnim();
        GuidePopup guide = guidePopup;
        if (guide != null) {
            guide.destroy();
        }
    }

    /**
     * Uses cancel() rather than end(), so the header colour and number keep whatever frame they
     * had reached. Both fields are nulled so a later call does nothing.
     */
    private void cancelValueAnimators() {
        ValueAnimator colorAnim = colorAnimator;
        if (colorAnim != null) {
            colorAnim.cancel();
            colorAnimator = null;
        }
        ValueAnimator numberAnim = numberAnimator;
        if (numberAnim != null) {
            numberAnim.cancel();
            numberAnimator = null;
        }
    }

    /**
     * Stops the highlighter and drops it, so showGuideHighlight always starts a fresh instance.
     */
    private void releaseGuideHighlight() {
        ViewHighlighter highlight = guideHighlight;
        if (highlight != null) {
            highlight.stop();
            guideHighlight = null;
        }
    }

    /**
     * Resolves the colour through the application context, so it does not need this fragment to be
     * attached.
     */
    private int getColorCompat(@ColorRes int colorRes) {
        return ContextCompat.getColor(BoostApplication.getAppContext(), colorRes);
    }

    /**
     * No stored password means the lock has never been set up, so the splash flow opens. Otherwise
     * appLockEnabled picks between the verify screen and the app list.
     */
    private void openAppLock() {
        ClickStats.getInstance().record("home_app_lock");
        EventTracker.getInstance(BoostApplication.getAppContext()).logEvent("k_h_a_l_c", "app_lock");
        if (TextUtils.isEmpty(AppLockManager.getInstance().getPassword())) {
            Intent i = new Intent(requireContext(), YDCLockSplashActivity.class);
            startActivity(i);
        } else {
            if (appLockEnabled.get()) {
                Intent verify = new Intent(requireContext(), YDCLockVerifyActivity.class);
                startActivity(verify);
            } else {
                Intent list = new Intent(requireContext(), YDCLockAppListActivity.class);
                startActivity(list);
            }
        }
    }

    /**
     * Every listed view shares this fragment's onClick, which dispatches on view id. This is
     * called from onResumeUi on each resume, and setting the same listener again just replaces it.
     */
    private void bindClickListeners() {
        binding.drawerMenu.setOnClickListener(this);
        binding.permissionTips.setOnClickListener(this);
        binding.cavAnim.setOnClickListener(this);
        binding.btnClean.setOnClickListener(this);
        binding.llWechatClean.setOnClickListener(this);
        binding.llShortVideoClean.setOnClickListener(this);
        binding.llAppsManager.setOnClickListener(this);
        binding.clPhoneBoost.setOnClickListener(this);
        binding.clPhoneCool.setOnClickListener(this);
        binding.clBatterySaver.setOnClickListener(this);
        binding.clNotificationClean.setOnClickListener(this);
        binding.clNetworkDetect.setOnClickListener(this);
        binding.clVirusKill.setOnClickListener(this);
        binding.clAppLock.setOnClickListener(this);
        binding.llImageSimilar.setOnClickListener(this);
        binding.llImageRecovery.setOnClickListener(this);
    }

    /**
     * Chooses one of three header states. Without storage permission it shows a "mass trash"
     * prompt on orange. If the stored trash is already cleaned it shows a green done state.
     * Otherwise it shows the formatted size. For example, a stored size that formats to ("0",
     * unit) with animate=true shows "scanning" and starts a scan whose callbacks fill in the real
     * size. With animate=false and a zero size nothing changes.
     */
    private void refreshTrash(boolean animate) {
        // Queued on every call. The message only hides the permission hint; it does not schedule
        // another refresh.
        handler.sendEmptyMessageDelayed(MSG_PERIODIC_REFRESH, 5000);
        long trash = settings.getTrashSize();
        if (!PermissionUtils.hasPermissions(getContext(), PermissionUtils.STORAGE_PERMISSIONS)) {
            binding.cavAnim.showStatus(R.string.exist_mass_trash);
            binding.btnClean.setText(R.string.click_clean);
            binding.headerBg.setBackgroundColor(getColorCompat(R.color.color_FF9E30));
        } else if (settings.isTrashCleaned()) {
            if (shouldShowVideoTip()) {
                binding.cavAnim.showStatus(R.string.cleaned);
                binding.btnClean.setText(R.string.home_big_circle_see_tiny_video);
            } else {
                binding.cavAnim.showStatus(R.string.cleaned);
                binding.btnClean.setText(R.string.try_to_fluency);
            }
            binding.headerBg.setBackgroundColor(getColorCompat(R.color.color_28C67A));
            binding.btnClean.setTextSize(2, 14);
        } else {
            Pair<String, String> trashPair = SizeFormatter.formatSize(trash);
            // SizeFormatter returns (number text, unit). Only the number is parsed here to test
            // for zero.
            if (0 != Float.parseFloat(trashPair.first)) {
                if (animate) {
                    animateTrashByUnit(trashPair);
                } else {
                    binding.cavAnim.showTrashSize(trashPair.first, trashPair.second);
                    binding.btnClean.setText(R.string.clean);
                }
            } else if (animate) {
                binding.cavAnim.showStatus(R.string.scanning);
                // The task is kept so onScanFinished can read its result and onDestroyView can
                // detach and cancel it.
                scanTask = (TrashScanTask) TrashScanner.getInstance().startScan(this, false, false);
            }
        }
    }

    /**
     * Runs on each resume. It re-evaluates the permission tip, restarts the widget animation and
     * consumes a pending virus-guide request.
     */
    private void refreshHomeUi() {
        refreshAppLockEntry();
        binding.cavAnim.playAnim();
        binding.llAppsManager.setVisibility(View.VISIBLE);
        if (pendingGuideShow) {
            postShowGuide(binding.clVirusKill);
            pendingGuideShow = false;
        }
    }

    /**
     * Reads the battery capacity percentage. For example, 24 gives true and 25 gives false.
     */
    private boolean isBatteryLow() {
        BatteryManager batteryManager = (BatteryManager) BoostApplication.getAppContext().getSystemService(Context.BATTERY_SERVICE);
        int rate = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return rate < 25;
    }

    /**
     * The "watch short videos" button text is used only outside audit mode, when the tab config is
     * enabled and its list includes "select_tab". onClick relies on this text to switch to the hot
     * tab.
     */
    private boolean shouldShowVideoTip() {
        List<String> tips = ConfigReader.getInstance().getTabList();
        return !BoostApplication.isAuditMode() && ConfigReader.getInstance().isTabEnabled()
                && !tips.isEmpty() && tips.contains("select_tab");
    }

    /**
     * The temperature goes through the formatter first, so the threshold of 40 is compared in
     * whatever unit that formatter outputs.
     */
    private boolean isTemperatureHigh() {
        String tmTemp = TemperatureFormatter.format(getContext(), CpuTemperatureReader.getInstance().getTemperature());
        return Double.parseDouble(tmTemp) > 40;
    }

    /**
     * Clicking the tip opens the antivirus flow and then dismisses the popup without animation.
     */
    private void onGuideTipClick(View view) {
        openAntivirus();
        hideGuide();
    }

    /**
     * The settings round trip returns with REQUEST_IMAGE_RECOVERY_SETTINGS. onActivityResult opens
     * image recovery only if write storage was granted in the meantime.
     */
    private void goToAppSettings(DialogInterface di, int which) {
        SettingsPermissionHelper.openAppSettings(this, 102, REQUEST_IMAGE_RECOVERY_SETTINGS, "com.boost.yidianclean.ydql");
    }

    /**
     * Header colour frame for animateColorSequence. The animated value is an ARGB int from ofArgb.
     */
    private void onColorTick(ValueAnimator animator) {
        int color = (int) animator.getAnimatedValue();
        binding.headerBg.setBackgroundColor(color);
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator. For example, 12.345f is shown as "12.3"
     * with the unit from the pair, such as "MB".
     */
    private void onNumberTick(Pair<String, String> pair, ValueAnimator animator) {
        float number = (float) animator.getAnimatedValue();
        String formatted = String.format(Locale.ENGLISH, "%.1f", number);
        binding.cavAnim.showTrashSize(formatted, pair.second);
    }

    /**
     * Scrolls first so the anchor is on screen, then shows the popup over the activity. The shown
     * flag is persisted at once, not on dismiss.
     */
    private void showGuide(View view) {
        scrollToBanner();
        guidePopup = buildGuidePopup(view);
        guidePopup.show(requireActivity());
        AppSettings.getInstance().setVirusGuideShown(true);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Errors while building the analytics JSON are swallowed, so the screen still opens.
     */
    private void openImageRecovery() {
        ClickStats.getInstance().record("home_imageRecovery");
        try {
            JSONObject param = new JSONObject();
            param.put("from_type", "homeframgent");
            EventTracker.getInstance(getContext()).logJsonEvent("click_i_r", param);
        } catch (JSONException ignore) {
        }

        Intent intent = new Intent(getContext(), YDCPictureBackupActivity.class);
        intent.putExtra("from_page", "home");
        startActivity(intent);
    }

    /**
     * Casts the host to YDCMainActivity to pass its isCleaned flag, so the fragment must be hosted
     * by that activity.
     */
    private void openSimilarImages() {
        ClickStats.getInstance().record("home_similarimage");
        Intent intent = new Intent(getActivity(), YDCSimilarImagefilterActivity.class);
        intent.putExtra("isClean", ((YDCMainActivity) getActivity()).isCleaned);
        startActivity(intent);
    }

    /**
     * Returns early if a receiver exists, so repeated resumes register only once. onDestroy
     * unregisters it and clears the field.
     */
    private void registerNotificationReceiver() {
        if (notificationReceiver != null) {
            return;
        }
        notificationReceiver = new NotificationReceiver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFICATION_UPDATE_ACTION");
        requireActivity().registerReceiver(notificationReceiver, filter);
    }

    /**
     * The persisted flag makes the event fire once per install, not once per launch.
     */
    private void reportFirstRun() {
        Context appContext = getContext();
        if (!settings.isFirstOpenReported()) {
            EventTracker.getInstance(appContext).logEvent("page", "al_r");
            settings.setFirstOpenReported();
        }
    }

    /**
     * The permission tip stays visible unless every check passes. Those checks are the config
     * check, usage-stats access, special permissions, phone state, read and write storage, and
     * fine and coarse location. If any one is missing, or the config check is disabled, the tip is
     * shown and shaken. Audit mode always hides it.
     */
    private void refreshAppLockEntry() {
        boolean hasLockPermission = true;
        if (BoostApplication.isAuditMode()) {
            settings.setPermissionTipsShown(false);
            binding.permissionTips.setVisibility(View.GONE);
            return;
        }
        if (PermissionConfig.isCheckEnabled() && AppTaskUtils.hasUsageStatsPermission(BoostApplication.getAppContext())
                && AppSettings.hasSpecialPermissions()) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    hasLockPermission = false;
                } else {
                    hasLockPermission = true;
                }
            } else {
                hasLockPermission = true;
            }
        }

        if (hasLockPermission) {
            binding.permissionTips.setVisibility(View.VISIBLE);
            settings.setPermissionTipsShown(true);
            startShakeAnimation(binding.permissionTips);
        } else {
            settings.setPermissionTipsShown(false);
            binding.permissionTips.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any running shake first so only one animator drives the view. The 15 keyframes are
     * evenly spaced over 3000 ms, about 214 ms apart. The swing dies out by the tenth value, near
     * 1929 ms, and the trailing zeros hold still for about 1071 ms. A repeat count of 3 gives four
     * runs, 12 s in total.
     */
    private void startShakeAnimation(ImageView view) {
        cancelShakeAnimation();

        shakeAnimator = ObjectAnimator.ofFloat(view, "rotation",
                0, -30, 30, -20, 20, -10, 10, -5, 5, 0, 0, 0, 0, 0, 0
        ).setDuration(3000);

        shakeAnimator.setRepeatCount(3);
        shakeAnimator.start();
    }

    /**
     * The number count-up and the colour sweep share one duration of 1000 ms per colour. For
     * example, four colours run both for 4000 ms. An empty colour list starts neither.
     */
    private void animateGradient(Pair<String, String> pair, int... colors) {
        if (colors == null || colors.length <= 0) {
            return;
        }
        animateNumber(pair, colors.length * 1000);
        animateColorSequence(colors);
    }

    /**
     * Linear timing gives each colour step an equal share of the duration.
     */
    private void animateColorSequence(int... colors) {
        colorAnimator = ValueAnimator.ofArgb(colors);
        colorAnimator.addUpdateListener(animator -> onColorTick(animator));
        colorAnimator.setDuration(colors.length * 1000);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.start();
    }

    /**
     * Counts from 0 to the formatted number using ValueAnimator's default accelerate-decelerate
     * timing. Only the number moves; the unit from the pair stays fixed.
     */
    private void animateNumber(Pair<String, String> pair, long duration) {
        numberAnimator = ValueAnimator.ofFloat(0, Float.parseFloat(pair.first));
        numberAnimator.addUpdateListener(animator -> onNumberTick(pair, animator));
        numberAnimator.setDuration(duration);
        numberAnimator.start();
    }

    /**
     * Always builds a new highlighter after releasing the old one, then attaches it to the clean
     * button.
     */
    private void showGuideHighlight() {
        releaseGuideHighlight();
        if (guideHighlight == null) {
            guideHighlight = new ViewHighlighter();
        }
        guideHighlight.start(binding.btnClean);
    }

    /**
     * Posting defers the popup until the view has been laid out and attached, so the anchor has a
     * real position.
     */
    private void postShowGuide(View view) {
        view.post(() -> {
            showGuide(view);
        });
    }

    /**
     * Shared fallback target. The battery-optimization flow also ends here, whether the request
     * succeeds or throws.
     */
    private void openClean() {
        ClickStats.getInstance().record("home_clean");
        Intent intent = new Intent(getContext(), YDCCleanActivity.class);
        intent.putExtra("from_page", "home");
        startActivity(intent);
    }

    /**
     * A check from the same calendar day is reused: risks found open the risk list, and none found
     * opens the result page without a full-screen ad. Any older check, including the default time
     * of 0, starts a fresh scan.
     */
    private void openAntivirus() {
        EventTracker.getInstance(BoostApplication.getAppContext()).logEvent("click", "antivirus");
        long checkTime = PrefsStore.getInstance().getLong("antivirus_last_check_time", 0);
        boolean isPassed = DateUtils.isSameDay(checkTime, System.currentTimeMillis());
        if (isPassed) {
            int risk_num = PrefsStore.getInstance().getInt("antivirus_nums", 0);
            if (risk_num > 0) {
                openAntivirusRisks();
            } else {
                Intent intent = new Intent(getContext(), YDCAntivirusResultActivity.class);
                intent.putExtra("from_page", "home");
                intent.putExtra("show_full_ad", false);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getContext(), YDCScanAntivirusActivity.class);
            intent.putExtra("from_page", "home");
            startActivity(intent);
        }
    }

    private void openSecurityScan() {
        Intent intent = new Intent(getContext(), YDCSecurityScanActivity.class);
        intent.putExtra("from_page", "home");
        startActivity(intent);
    }

    /**
     * Static entry point so the guide popup's anonymous listener can reach the private opener.
     */
    public static void openAntivirusFromGuide(HomeFragment fragment) {
        fragment.openAntivirus();
    }

    /**
     * The stored result must be a JSON object whose "privacy" and "net" keys each hold a JSON
     * array in string form. An element that fails to read is skipped. A failure while parsing the
     * object or either array is caught, and then no screen opens. Every parsed item is marked
     * checked and risky before the two lists are passed as serializable extras.
     */
    private void openAntivirusRisks() {
        List<RiskItem> privacy_list = new ArrayList<>();
        List<RiskItem> network_list = new ArrayList<>();
        try {
            String json = PrefsStore.getInstance().getString("anti_virus_result", "");
            JSONObject obj = new JSONObject(json);
            String privacy_str = obj.getString("privacy");
            String net_str = obj.getString("net");
            if (!TextUtils.isEmpty(privacy_str) || !TextUtils.isEmpty(net_str)) {
                JSONArray array_privacy = new JSONArray(privacy_str);
                JSONArray array_net = new JSONArray(net_str);
                if (array_privacy.length() > 0) {
                    for (int i = 0; i < array_privacy.length(); i++) {
                        try {
                            String str = array_privacy.getString(i);
                            RiskItem risk = new RiskItem(str);
                            risk.isChecked = true;
                            risk.isRisk = true;
                            privacy_list.add(risk);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (array_net.length() > 0) {
                    for (int i = 0; i < array_net.length(); i++) {
                        try {
                            String str = array_net.getString(i);
                            RiskItem risk = new RiskItem(str);
                            risk.isChecked = true;
                            risk.isRisk = true;
                            network_list.add(risk);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Intent intent = new Intent(getContext(), YDCScanAntivirusRiskActivity.class);
                intent.putExtra("from_page", "home");
                intent.putExtra("privacy_list", (ArrayList) privacy_list);
                intent.putExtra("network_list", (ArrayList) network_list);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor used by the inner NotificationReceiver to post into this fragment's handler.
     */
    public static MessageHandler getMessageHandler(HomeFragment fragment) {
        return fragment.handler;
    }

    /**
     * getGlobalVisibleRect returns false when no part of the anchor is on screen. Only then is the
     * scroll view moved, using the rect's top minus the viewport height.
     */
    private void scrollToBanner() {
        Rect rect = new Rect();
        if (!binding.guideAnchor.getGlobalVisibleRect(rect)) {
            int height = rect.top - binding.scrollView.getHeight();
            binding.scrollView.scrollTo(0, height);
        }
    }

    /**
     * The tip's click and the popup's dismiss listener both call the antivirus opener. The alpha
     * and highlight-style values are passed through as given.
     */
    private GuidePopup buildGuidePopup(View anchorView) {
        GuideTipComponent tip = new GuideTipComponent();
        tip.setOnClickListener(this::onGuideTipClick);
        return new GuidePopupBuilder().addComponent(tip).setTargetView(anchorView).setAlpha(150).setHighlightStyle(1)
                .setVisibilityListener(new GuidePopupBuilder.VisibilityListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        openAntivirusFromGuide(HomeFragment.this);
                    }
                }).build();
    }

    /**
     * Picks the colour sweep from the size. GB and MB values of 100 or more run green, orange,
     * deep orange, red. MB values from 1 up to 100 stop at deep orange. MB below 1 and any other
     * unit run green to orange only. For example, ("50.3", "MB") takes three colours and animates
     * for 3000 ms.
     */
    private void animateTrashByUnit(Pair<String, String> pair) {
        if (pair == null) {
            return;
        }
        if ("GB".equals(pair.second)) {
            int color1 = getColorCompat(R.color.color_28C67A);
            int color2 = getColorCompat(R.color.color_FF9E30);
            int color3 = getColorCompat(R.color.color_FC7734);
            int color4 = getColorCompat(R.color.color_FF3641);
            animateGradient(pair, color1, color2, color3, color4);
        } else if ("MB".equals(pair.second)) {
            float value = Float.parseFloat(pair.first);
            if (value < 1) {
                int color1 = getColorCompat(R.color.color_28C67A);
                int color2 = getColorCompat(R.color.color_FF9E30);
                animateGradient(pair, color1, color2);
            } else if (value < 100) {
                int color1 = getColorCompat(R.color.color_28C67A);
                int color2 = getColorCompat(R.color.color_FF9E30);
                int color3 = getColorCompat(R.color.color_FC7734);
                animateGradient(pair, color1, color2, color3);
            } else {
                int color1 = getColorCompat(R.color.color_28C67A);
                int color2 = getColorCompat(R.color.color_FF9E30);
                int color3 = getColorCompat(R.color.color_FC7734);
                int color4 = getColorCompat(R.color.color_FF3641);
                animateGradient(pair, color1, color2, color3, color4);
            }
        } else {
            int color1 = getColorCompat(R.color.color_28C67A);
            int color2 = getColorCompat(R.color.color_FF9E30);
            animateGradient(pair, color1, color2);
        }
    }

    /**
     * Hides both hint views and records the time. onResumeUi compares that time with
     * DateUtils.isExpired before showing the hint again. It does nothing once the view is gone.
     */
    public void hidePermissionTips() {
        if (getView() == null) {
            return;
        }

        if (binding.permissionHint.getVisibility() == View.VISIBLE
                || binding.permissionHintBg.getVisibility() == View.VISIBLE) {
            binding.permissionHint.setVisibility(View.GONE);
            binding.permissionHintBg.setVisibility(View.GONE);
            settings.setPermissionHintHiddenTime(System.currentTimeMillis());
        }
    }

    /**
     * dismiss(false) is only called while the popup is actually showing.
     */
    public void hideGuide() {
        if (isGuideShowing()) {
            guidePopup.dismiss(false);
        }
    }

    /**
     * end() rather than cancel() jumps the rotation to its final keyframe, 0, so the icon is not
     * left tilted.
     */
    public void cancelShakeAnimation() {
        if (shakeAnimator != null) {
            shakeAnimator.end();
            shakeAnimator = null;
        }
    }

    /**
     * Called from the handler and from bus events, so it returns early once the view is gone. A
     * size of 0 shows the no-trash state with the smaller 14sp button text. Any other size shows
     * the number at 16sp and starts the colour and count animation, which overwrites the static
     * number frame by frame.
     */
    public void updateTrashText() {
        if (getView() == null) {
            return;
        }

        long size = trashSize;
        if (size == 0) {
            binding.cavAnim.showStatus(R.string.no_trash);
            if (shouldShowVideoTip()) {
                binding.btnClean.setText(R.string.home_big_circle_see_tiny_video);
            } else {
                binding.btnClean.setText(R.string.try_to_fluency);
            }
            binding.btnClean.setTextSize(2, 14);
        } else {
            Pair<String, String> pair = SizeFormatter.formatSize(size);
            binding.cavAnim.showTrashSize(pair.first, pair.second);
            binding.btnClean.setText(R.string.clean);
            binding.btnClean.setTextSize(2, 16);
            animateTrashByUnit(pair);
        }
    }

    public void showScanning() {
        if (getView() == null) {
            return;
        }
        binding.cavAnim.showStatus(R.string.scanning);
    }

    /**
     * Copies the field to a local before checking it for null.
     */
    public boolean isGuideShowing() {
        GuidePopup guide = guidePopup;
        return guide != null && guide.isShowing();
    }

    /**
     * When the event carries a positive size and asks for no refresh, that size is cached and
     * shown first. refreshTrash then runs anyway, animating only when the event asks for a
     * refresh, and it reads the stored size, not the event's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanEvent(TrashSizeEvent event) {
        if (!event.needsRefresh() && event.getTrashSize() > 0) {
            trashSize = event.getTrashSize();
            updateTrashText();
        }
        refreshTrash(event.needsRefresh());
    }

    /**
     * Scan callbacks only queue messages, so the UI change happens on the main looper.
     */
    @Override
    public void onScanStart() {
        handler.sendEmptyMessage(MSG_SCAN_START);
    }

    /**
     * Records the request time only after the system dialog has launched. That time gates the
     * five-minute wait in onClick. If starting the intent throws, no time is saved and the clean
     * screen opens instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimization() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_BATTERY_OPTIMIZATION);

            BatteryWhitelistRecord.setLastRequestTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            openClean();
        }
    }

    public boolean isFirstRunPending() {
        return !AppSettings.getInstance().isFirstRunDone();
    }

    /**
     * scanTask was stored when refreshTrash started this scan, and the total size is read from its
     * result.
     */
    @Override
    public void onScanFinished() {
        trashSize = scanTask.getResult().getTotalSize();
        handler.sendEmptyMessage(MSG_TRASH_UPDATE);
    }

    /**
     * The two settings returns recheck write storage and reopen their feature only if it is now
     * granted. The battery return logs either success or a rising refusal count, then always
     * continues to the clean screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIMILAR_SETTINGS) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openSimilarImages();
            }
        } else if (requestCode == REQUEST_IMAGE_RECOVERY_SETTINGS) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openImageRecovery();
            }
        } else if (requestCode == REQUEST_BATTERY_OPTIMIZATION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (BatteryOptimizationUtils.isIgnoringBatteryOptimizations(getContext())) {
                    EventTracker.trackEvent("al_ti");
                } else {
                    BatteryWhitelistRecord.addRefuseCount();
                    EventTracker.trackEvent("r_ti_" + BatteryWhitelistRecord.getRefuseCount());
                }
                openClean();
            }
        }
    }

    /**
     * Fast repeat clicks are dropped by ClickUtils before any dispatch.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_notification_clean: {
                EventTracker.trackClick("notify_clean_c");
                ClickStats.getInstance().record("home_notice");
                openNotificationManager();
                break;
            }
            // The action depends on the button's current text. The "try fluency" text opens memory
            // boost, and the video-tip text switches the main tab. Any other text opens the clean
            // flow, first asking to ignore battery optimization if that is not set, audit mode is
            // off and more than 300000 ms have passed since the last request. For example, a
            // request 240000 ms ago skips the prompt and opens the clean screen directly.
            case R.id.btn_clean:
            case R.id.cav_anim: {
                EventTracker.trackClick("clean_c");
                String bt1 = getContext().getString(R.string.try_to_fluency);
                String bt2 = getContext().getString(R.string.home_big_circle_see_tiny_video);
                CharSequence bt3 = binding.btnClean.getText();
                if (bt1.contentEquals(bt3)) {
                    ClickStats.getInstance().record("home_ram");
                    startActivity(new Intent(getContext(), YDCMemBoostActivity.class));
                } else if (bt2.contentEquals(bt3)) {
                    ((YDCMainActivity) requireActivity()).switchTab("hot_tab");
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        long now = System.currentTimeMillis();
                        long lastRequestTime = BatteryWhitelistRecord.getLastRequestTime();
                        if (!BoostApplication.isAuditMode() && !BatteryOptimizationUtils.isIgnoringBatteryOptimizations(getContext()) && (now - lastRequestTime) > 5 * 60 * 1000) {
                            requestIgnoreBatteryOptimization();
                            BatteryWhitelistRecord.addShowCount();
                            EventTracker.trackEvent("sh_ti_" + BatteryWhitelistRecord.getShowCount());
                            // Leaves the switch without calling openClean. The clean screen then
                            // opens from onActivityResult once the battery dialog returns.
                            break;
                        }
                        openClean();
                    } else {
                        openClean();
                    }
                }
                break;
            }
            case R.id.cl_phone_boost: {
                ClickStats.getInstance().record("home_ram");
                EventTracker.trackClick("mem_c");
                Intent intent = new Intent(getContext(), YDCMemBoostActivity.class);
                intent.putExtra("from_page", "home");
                startActivity(intent);
                break;
            }
            case R.id.ll_image_similar: {
                EventTracker.trackClick("similar_c");
                openSimilarImages();
                break;
            }
            case R.id.ll_image_recovery: {
                EventTracker.trackClick("revovery_c");
                openImageRecovery();
                break;
            }
            case R.id.cl_app_lock: {
                EventTracker.trackClick("app_lock_c");
                AppSettings.getInstance().markAppLockClicked();
                openAppLock();
                break;
            }
            // Without a connection it only shows a toast; the scan screen and its analytics event
            // are skipped.
            case R.id.cl_network_detect: {
                EventTracker.trackClick("net_detect_c");
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.show(getContext().getString(R.string.network_connect_exception_tip));
                    break;
                }
                try {
                    JSONObject param = new JSONObject();
                    param.put("from_type", "homeframgent");
                    EventTracker.getInstance(getContext()).logJsonEvent("click_network", param);
                } catch (JSONException ignore) {
                }
                openSecurityScan();
                break;
            }
            case R.id.cl_battery_saver: {
                EventTracker.trackClick("battery_c");
                ClickStats.getInstance().record("home_battery");
                Intent intent = new Intent(getContext(), YDCBatterySaverActivity.class);
                intent.putExtra("from_page", "home");
                startActivity(intent);
                break;
            }
            case R.id.cl_virus_kill: {
                EventTracker.trackClick("antivitrus_c");
                openAntivirus();
                break;
            }
            case R.id.cl_phone_cool: {
                ClickStats.getInstance().record("home_phonecool");
                EventTracker.trackClick("cpu_c");
                Intent intent = new Intent(getContext(), YDCCpuCoolActivity.class);
                intent.putExtra("from_page", "home");
                startActivity(intent);
                break;
            }
            case R.id.drawer_menu: {
                ClickStats.getInstance().record("home_sidebar");
                ((YDCMainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
                break;
            }
            case R.id.ll_short_video_clean: {
                ClickStats.getInstance().record("home_microvideo");
                EventTracker.trackClick("short_video_c");
                Intent intent = new Intent(getContext(), YDCShortVideoActivity.class);
                intent.putExtra("from_page", "home");
                startActivity(intent);
                break;
            }
            case R.id.ll_wechat_clean: {
                ClickStats.getInstance().record("home_wechat");
                EventTracker.trackClick("wx_clean_c");
                Intent intent = new Intent(getContext(), YDCWXCleanActivity.class);
                intent.putExtra("from_page", "home");
                startActivity(intent);
                break;
            }
            case R.id.ll_apps_manager: {
                ClickStats.getInstance().record("home_appmanage");
                EventTracker.trackClick("app_manager_c");
                startActivity(new Intent(getContext(), YDCAppManagerActivity.class));
                break;
            }
            // Tapping the tip also hides the hint and records the hide time, the same way
            // hidePermissionTips does, before opening the permission screen.
            case R.id.permission_tips: {
                ClickStats.getInstance().record("home_authority");
                if (binding.permissionHint.getVisibility() == View.VISIBLE
                        || binding.permissionHintBg.getVisibility() == View.VISIBLE) {
                    settings.setPermissionHintHiddenTime(System.currentTimeMillis());
                    binding.permissionHintBg.setVisibility(View.GONE);
                    binding.permissionHint.setVisibility(View.GONE);
                }
                EventTracker.getInstance(getContext()).logEvent("page", "cl_wa_t");
                startActivity(new Intent(getActivity(), YDCPermissionActivity.class));
                break;
            }
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "hmf";
    }

    /**
     * The status-bar spacer's layout params are changed in place before the view is attached, so
     * its height is the device status bar height. The bus registration here is undone in
     * onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        ViewGroup.LayoutParams lp = binding.statusBar.getLayoutParams();
        lp.height = ScreenUtils.getStatusBarHeight(getActivity());
        EventBusHelper.register(this);
        return binding.getRoot();
    }

    /**
     * The receiver is released here, not in onDestroyView, because it is registered once and kept
     * while the view is recreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationReceiver != null) {
            requireActivity().unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
    }

    /**
     * Order matters: the scan listener is removed before cancelling so no late callback reaches
     * this fragment. A null token clears every queued message, including the delayed hint refresh,
     * and animators and popups are then released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        if (scanTask != null) {
            scanTask.removeListener(this);
            scanTask.cancel(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        onDestroyCleanup();
    }

    @Override
    public void onScanCancelled() {
    }

    /**
     * Expects grantResults to contain at least one entry for the image requests. The similar-image
     * rationale request falls back to a settings dialog when the user has blocked further prompts.
     * For image recovery, the plain storage request is the one that falls back. A granted
     * storage-scan request just re-runs refreshTrash with a scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_SCAN) {
            if (PermissionUtils.hasPermissions(getContext(), PermissionUtils.STORAGE_PERMISSIONS)) {
                refreshTrash(true);
            }
        } else if (requestCode == REQUEST_SIMILAR_STORAGE
                || requestCode == REQUEST_SIMILAR_STORAGE_RATIONALE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSimilarImages();
            } else if (requestCode == REQUEST_SIMILAR_STORAGE_RATIONALE
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.access_storage_title)
                        .setMessage(R.string.access_storage_go_setting_message)
                        .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SettingsPermissionHelper.openAppSettings(HomeFragment.this, 102, REQUEST_SIMILAR_SETTINGS, "com.boost.yidianclean.ydql");
                            }
                        })
                        .setNegativeButton(R.string.no_and_cancel, null)
                        .show();
            }
        } else if (requestCode == REQUEST_IMAGE_RECOVERY_STORAGE
                || requestCode == REQUEST_IMAGE_RECOVERY_STORAGE_RATIONALE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageRecovery();
            } else if (requestCode == REQUEST_IMAGE_RECOVERY_STORAGE
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.access_image_recovery_title)
                        .setMessage(R.string.access_storage_go_setting_message)
                        .setPositiveButton(R.string.to_setting, (dialog, which) -> goToAppSettings(dialog, which))
                        .setNegativeButton(R.string.no_and_cancel, null)
                        .show();
            }
        }
    }

    /**
     * Runs refreshHomeUi, click binding, receiver registration and an animated trash refresh on
     * every resume. The permission hint reappears only in mode 3, when enabled and once DateUtils
     * reports the last hide time as expired.
     */
    @Override
    public void onResumeUi() {
        super.onResumeUi();
        refreshHomeUi();
        bindClickListeners();
        registerNotificationReceiver();
        refreshTrash(true);
        int hintMode = settings.getPermissionHintMode();
        boolean hintEnabled = settings.isPermissionHintEnabled();
        long hiddenTime = settings.getPermissionHintHiddenTime();
        if (hintMode == 3
                && hintEnabled
                && DateUtils.isExpired(hiddenTime)) {
            binding.permissionHintBg.setVisibility(View.VISIBLE);
            binding.permissionHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the guide right away if views exist. Otherwise it sets a flag that refreshHomeUi
     * consumes on the next resume.
     */
    public void showVirusGuide() {
        if (binding != null && binding.clVirusKill != null) {
            postShowGuide(binding.clVirusKill);
        } else {
            pendingGuideShow = true;
        }
    }

    @Override
    public void onPauseUi() {
        super.onPauseUi();
    }

    /**
     * Inner receiver tied to this fragment instance. It forwards the "updateNum" count, 0 if
     * absent, as arg1 of a MSG_NOTIFICATION_UPDATE message.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        /**
         * Held weakly; onReceive sends only while the referenced handler is still alive.
         */
        private final WeakReference<Handler> handlerRef;

        public NotificationReceiver(Handler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("NOTIFICATION_UPDATE_ACTION".equals(intent.getAction())) {
                int num = intent.getIntExtra("updateNum", 0);
                Handler handler = handlerRef.get();
                if (handler != null) {
                    Message msg = HomeFragment
                            .getMessageHandler(HomeFragment.this)
                            .obtainMessage(MSG_NOTIFICATION_UPDATE);
                    msg.arg1 = num;
                    HomeFragment
                            .getMessageHandler(HomeFragment.this)
                            .sendMessage(msg);
                }
            }
        }
    }

    /**
     * Per-item and progress callbacks leave the UI unchanged; only the start and finish callbacks
     * update it.
     */
    @Override
    public void onScanProgress(String title, int progress, long maxSize) {
    }

    @Override
    public void onItemScanned(ScanItem files, long time) {
    }

    /**
     * 内部 Handler（静态 + WeakReference 以避免内存泄露）
     */
    public static class MessageHandler extends Handler {
        /**
         * Reads the fragment through this reference on each message and drops the message when it
         * has been collected.
         */
        public WeakReference<HomeFragment> fragmentRef;

        public MessageHandler(Looper looper, HomeFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected fragment means the message is ignored. Codes not listed below fall
            // through with no effect.
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case MSG_SCAN_START:
                    fragment.showScanning();
                    break;
                case MSG_TRASH_UPDATE:
                    fragment.updateTrashText();
                    break;
                // Despite the name, this message only hides the permission hint.
                case MSG_PERIODIC_REFRESH:
                    fragment.hidePermissionTips();
                    break;
            }
        }
    }
}
