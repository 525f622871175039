/*
 * Drives a home screen fragment that shows how much trash (junk data) it has found, starts a scan
 * when needed, and sends each feature tile to its own screen. onShow refreshes the permission
 * banner, binds the click listeners, registers the battery receiver and calls
 * updateCleanState(true). updateCleanState either shows the stored size or a cleaned state, or
 * starts a scan through ScanManager with this fragment as the listener. Scan callbacks post MSG_*
 * codes to MainHandler, which calls showScanning or showTrashSize on the main looper. The label on
 * btnClean doubles as state: onClick reads it back to pick a target screen. onDestroyView detaches
 * the scan, clears queued messages and stops the animations, and onDestroy unregisters the battery
 * receiver.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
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
import androidx.core.view.GravityCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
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
import com.shoveller.wxclean.activity.YDCShortVideoActivity;
import com.shoveller.wxclean.activity.YDCWXCleanActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Implements ScanItem so updateCleanState can pass this fragment to ScanManager.startScan and
 * receive the scan callbacks below.
 */
public class HomeFragment extends BaseFragment2 implements View.OnClickListener, ScanItem {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Static, so every instance and every caller shares one value; openAppLock reads it to choose
     * between the verify screen and the app list once a password exists.
     */
    public static AtomicBoolean shouldVerifyLock = new AtomicBoolean(true);
    /**
     * The request codes are all distinct, because onActivityResult and onRequestPermissionsResult
     * tell the flows apart only by this number.
     */
    private static final int REQUEST_ALL_FILES_ACCESS = 20008;//扫描设置文件读写打开页面
    private static final int REQUEST_SIMILAR_SETTINGS_RESULT = 20003;//查看相似照片窗口跳转系统设置关联回调值
    private static final int REQUEST_SIMILAR_STORAGE = 20002;//获取相似图片权限回调值
    private static final int REQUEST_TRASH_STORAGE = 20001;//获取存储读写权限回调值
    private static final int REQUEST_BACKUP_STORAGE = 20005;//向系统申请获取图片读取权限
    /**
     * The message codes are the what values that MainHandler switches on; they stay separate from
     * the 2000x request codes.
     */
    private static final int MSG_HIDE_TIPS = 10004;
    private static final int MSG_SCANNING = 10003;
    private static final int MSG_UPDATE_TRASH = 10002;
    private static final int MSG_BATTERY_LEVEL = 10001;
    private static final int REQUEST_BACKUP_STORAGE_SETTINGS = 20006;//图片恢复跳转系统设置关联回调值
    private static final int REQUEST_BACKUP_SETTINGS_RESULT = 20007;//图片恢复弹出关联跳转系统设置弹框
    private static final int REQUEST_SIMILAR_STORAGE_SETTINGS = 20004;//图片相似跳转系统设置关联回调值

    /**
     * Assigned in onCreateView. Methods reached from the handler or the event bus check getView()
     * before touching views, while the lifecycle methods assume the binding exists.
     */
    private HomeBinding binding;
    private final PrefsStore appSettings = PrefsStore.getInstance();
    private TipPopup tipPopup;//提示悬浮窗View
    /**
     * Set by refreshWhenReady when the views are not ready yet; refreshOnResume consumes it by
     * posting the tip popup and then clearing it.
     */
    private boolean pendingAnimation;//等待动画
    private PulseHelper pulseHelper;
    /**
     * Assigned only when updateCleanState starts a scan. onScanFinished reads its result, and
     * onDestroyView detaches and cancels it.
     */
    private Scanner scanTask;
    private ObjectAnimator shakeAnimator;
    private ValueAnimator colorAnimator;
    private ValueAnimator countAnimator;
    private String pendingValue;
    private String pendingLabel;
    // 垃圾大小
    private long trashSize = 0L;
    // 电量广播接收器
    private BatteryReceiver batteryReceiver;
    /**
     * Bound to the main looper, so messages sent from scan or broadcast callbacks are handled on
     * the UI thread.
     */
    private MainHandler handler = new MainHandler(Looper.getMainLooper(), this);

    /**
     * Called from onDestroyView so that no animator or popup keeps running against a view
     * hierarchy that is being torn down.
     */
    private void releaseResources() {
        cancelShake();
        releasePulseHelper();
        cancelAnimators();
        binding.cavAnim.stopAnim();
        if (tipPopup != null) tipPopup.release();
    }

    /**
     * Runs on every onShow; setting the same listener again just replaces it, so repeated calls
     * are harmless.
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
     * Scrolls first so the anchor is on screen before the popup measures its position, then
     * records that the popup has been shown.
     */
    private void showTipPopup(View anchor){
        scrollToTip();
        tipPopup = buildTipPopup(anchor);
        tipPopup.show(requireActivity());
        PrefsStore.getInstance().setTipPopupShown(true);
    }

    /**
     * Dismissing the popup calls openVirusScan through onDismiss, and the content's action button
     * goes the same way through onTipAction.
     */
    private TipPopup buildTipPopup(View anchor) {
        TipContent content = new TipContent();
        content.setOnActionListener(this::onTipAction);
        return new TipPopupBuilder()
                .setContent(content)
                .setAnchor(anchor)
                .setOffset(150)
                .setGravity(1)
                .setListener(new TipPopupBuilder.Listener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // Any dismissal that reaches this callback opens the virus scan flow, not
                        // only a tap on the action button.
                        openVirusScan();
                    }
                })
                .build();
    }

    /**
     * info.first is the numeric part and info.second the unit from FileSizeFormatter. The number
     * of colour stops sets the animation length at 1000 ms per stop. For example, a value of 50 in
     * the middle branch gives three stops, so the counter and the background run for 3000 ms. A
     * null pair returns without touching any view.
     */
    private void updateResultColors(Pair<String, String> info) {
        if (info == null) {
            return;
        }

        if (StringDecoder.decode("").equals(info.second)) {
            animateColors(info, getColor(R.color.color_28C67A),
                    getColor(R.color.color_FF9E30), getColor(R.color.color_FC7734),
                    getColor(R.color.color_FF3641));
        } else if (StringDecoder.decode("").equals(info.second)) {
            // info.first must parse as a float here; the thresholds 1 and 100 choose two, three or
            // four stops.
            float value = Float.parseFloat(info.first);
            if (value < 1) {
                animateColors(info, getColor(R.color.color_28C67A),
                        getColor(R.color.color_FF9E30));
            } else if (value < 100) {
                animateColors(info, getColor(R.color.color_28C67A),
                        getColor(R.color.color_FF9E30), getColor(R.color.color_FC7734));
            } else {
                animateColors(info, getColor(R.color.color_28C67A),
                        getColor(R.color.color_FF9E30), getColor(R.color.color_FC7734),
                        getColor(R.color.color_FF3641));
            }
        } else {
            animateColors(info, getColor(R.color.color_28C67A),
                    getColor(R.color.color_FF9E30));
        }
    }
    /**
     * Both animators get the same colors.length * 1000 duration so the counter and the background
     * colour finish together. A null or empty array returns before either animator starts.
     */
    private void animateColors(Pair<String, String> info,int... colors){
        if(colors==null||colors.length<=0){
            return;
        }
        startCountAnimation(info, colors.length * 1000);
        startColorAnimation(colors);
    }
    private void startColorAnimation(int... colors) {
        // ofArgb interpolates in ARGB space across colors.length - 1 equal segments; with three
        // colours over 3000 ms, each transition takes 1500 ms.
        colorAnimator = ValueAnimator.ofArgb(colors);
        colorAnimator.addUpdateListener(this::applyBackgroundColor);
        colorAnimator.setDuration(colors.length * 1000);
        // A linear interpolator keeps those segments evenly timed instead of easing in and out.
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.start();
    }

    private void startCountAnimation(Pair<String, String> info, long duration) {
        // Counts from 0 up to the parsed size. No interpolator is set, so ValueAnimator's default
        // accelerate-decelerate easing applies, unlike the linear colour animation.
        countAnimator = ValueAnimator.ofFloat(0, Float.parseFloat(info.first));
        countAnimator.addUpdateListener(animation -> updateCountText(info, animation));
        countAnimator.setDuration(duration);
        countAnimator.start();
    }

    private void applyBackgroundColor(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        binding.headerBackground.setBackgroundColor(color);
    }

    /**
     * Called for every animation frame with the current intermediate value; the unit part stays
     * fixed.
     */
    private void updateCountText(Pair<String, String> info, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
        String withUnit = String.format(
                Locale.ENGLISH, StringDecoder.decode(""), value);
        binding.cavAnim.showSize(withUnit, info.second);
    }
    /**
     * Each animator is nulled after cancel, so a second call finds nothing to cancel and a later
     * start makes a fresh one.
     */
    private void cancelAnimators() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator = null;
        }
    }
    private void releasePulseHelper() {
        if (pulseHelper != null) {
            pulseHelper.stop();
            pulseHelper = null;
        }
    }
    /**
     * Resolves through the application context, so it still works while the fragment is not
     * attached.
     */
    private int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(BoostApplication.getInstance(), resId);
    }
    /**
     * View.post defers the popup to the anchor's message queue, so it is built after the current
     * layout pass, when the anchor has a position.
     */
    private void postTipPopup(View anchor) {
        anchor.post(() -> showTipPopup(anchor));
    }
    /**
     * Records the analytics event before starting YDCCleanActivity, so the event is logged even if
     * the launch fails.
     */
    private void openCleanActivity() {
        AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
        Intent intent = new Intent(getContext(), YDCCleanActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Decision path: if the stored timestamp falls on the same day as now, a positive stored
     * result count opens the risk list, and otherwise the previous result screen opens with a
     * false flag. Any other day starts a new scan screen. A missing timestamp reads as 0 and a
     * missing count as 0.
     */
    private void openVirusScan() {
        UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent;
        long timeStamp = ConfigStore.getInstance().getLong(StringDecoder.decode(""), 0);
        if (DateFormatter2.isSameDay(timeStamp, System.currentTimeMillis())) {
            int virusResultSize = ConfigStore.getInstance().getInt(StringDecoder.decode(""), 0);
            if (virusResultSize > 0) {
                openRiskList();
                return;
            }
            intent = new Intent(getContext(), YDCAntivirusResultActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), false);
        } else {
            intent = new Intent(getContext(), YDCScanAntivirusActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        startActivity(intent);
    }

    private void openSecurityScan() {
        Intent intent = new Intent(getContext(), YDCSecurityScanActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Returns true only above 40; a reading of exactly 40 gives false. The reading must parse as a
     * double.
     */
    private boolean isOverheated() {
        double temp = Double.parseDouble(
                TemperatureReader.readTemperature(getContext(),
                        ThermalSource.getInstance().getSource()));
        if (temp > 40) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only below 25; a capacity of exactly 25 gives false.
     */
    private boolean isLowBattery() {
        BatteryManager batteryManager = (BatteryManager) BoostApplication.getInstance().getSystemService(StringDecoder.decode(""));
        int percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (percent < 25) {
            return true;
        }
        return false;
    }

    /**
     * Cancels any running shake first so two animators never fight over the same view. The 15
     * keyframes give 14 intervals of about 214 ms. The swing amplitude falls over the first nine
     * intervals and then holds at 0 for about 1070 ms. With repeat count 3 the cycle plays four
     * times, 12 seconds in all.
     */
    private void startShakeAnimation(ImageView target) {
        cancelShake();
        shakeAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(""),
                new float[]{0, -30, 30, -20, 20, -10, 10, -5, 5, 0, 0, 0, 0, 0, 0});
        shakeAnimator.setDuration(3000);
        shakeAnimator.setRepeatCount(3);
        shakeAnimator.start();
    }

    /**
     * end() rather than cancel() jumps to the final keyframe of 0, so the banner is not left
     * mid-swing.
     */
    public void cancelShake() {
        if (shakeAnimator != null) {
            shakeAnimator.end();
            shakeAnimator = null;
        }
    }

    /**
     * If the binding and anchor exist, the popup is posted at once. Otherwise the flag defers it
     * to the next refreshOnResume.
     */
    public void refreshWhenReady() {
        if (binding != null && binding.clVirusKill != null) {
            postTipPopup(binding.clVirusKill);
        } else {
            pendingAnimation = true;
        }
    }

    /**
     * Reached through MSG_UPDATE_TRASH; the getView() guard drops a message that arrives while no
     * view exists.
     */
    public void showTrashSize() {
        if (getView() == null) {
            return;
        }

        // The button text set here is read back by onClick to choose between memory boost, the
        // tiny video tab and cleaning.
        if (trashSize == 0) {
            binding.cavAnim.showText(R.string.no_trash);
            if (hasTinyVideo()) {
                binding.btnClean.setText(R.string.home_big_circle_see_tiny_video);
            } else {
                binding.btnClean.setText(R.string.try_to_fluency);
            }
            binding.btnClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // A non-zero size shows its number and unit, restores the clean label at 16 sp and
            // starts the colour and count animations.
            Pair<String, String> info = FileSizeFormatter.formatSizeParts(trashSize);
            binding.cavAnim.showSize(info.first, info.second);
            binding.btnClean.setText(R.string.clean);
            binding.btnClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            updateResultColors(info);
        }
    }

    /**
     * Reached through MSG_SCANNING after onScanStarted, with the same view guard as showTrashSize.
     */
    public void showScanning() {
        if (getView() == null) {
            return;
        }
        binding.cavAnim.showText(R.string.scanning);
    }

    public boolean isTipPopupShowing() {
        return tipPopup != null && tipPopup.isShowing();
    }

    /**
     * dismiss(false) runs only while the popup is showing, so calling this with no popup is a
     * no-op.
     */
    public void hideTipPopup() {
        if (!isTipPopupShowing())
            return;
        tipPopup.dismiss(false);
    }

    /**
     * MSG_HIDE_TIPS reaches this 5 seconds after each updateCleanState. The hide time is stored
     * only when a tip was actually visible, so the timestamp is not refreshed needlessly.
     */
    public void hideTips() {
        if (getView() == null) {
            return;
        }
        if (binding.tipsArrow.getVisibility() == View.VISIBLE || binding.tipsText.getVisibility() == View.VISIBLE) {
            binding.tipsArrow.setVisibility(View.GONE);
            binding.tipsText.setVisibility(View.GONE);
            appSettings.setTipsHiddenTime(System.currentTimeMillis());
        }
    }

    /**
     * Opens the scan before dismissing the popup, so the scan screen launch comes first.
     */
    private void onTipAction(View view) {
        openVirusScan();
        hideTipPopup();
    }

    /**
     * True only when refreshBoostState is false, RiskConfig is enabled, its list is non-empty and
     * the list contains the decoded entry; every other case gives false.
     */
    private boolean hasTinyVideo() {
        List<String> bigVideoList = RiskConfig.getInstance().getList();
        if (!BoostApplication.refreshBoostState() && RiskConfig.getInstance().isEnabled() && !bigVideoList.isEmpty()) {
            return bigVideoList.contains(StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * releasePulseHelper nulls the field, so a new PulseHelper is created on every call before it
     * starts pulsing btnClean.
     */
    private void startPulse() {
        releasePulseHelper();
        if (pulseHelper == null) {
            pulseHelper = new PulseHelper();
        }
        pulseHelper.start(binding.btnClean);
    }

    /**
     * onShow calls this repeatedly. The null check prevents a second registration, and onDestroy
     * clears the field so the receiver can be registered again.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver != null) {
            return;
        }
        batteryReceiver = new BatteryReceiver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        // Registered on the host activity rather than the fragment, which is why onDestroy
        // unregisters through requireActivity().
        requireActivity().registerReceiver(batteryReceiver, filter);
    }

    /**
     * The report is sent once; after markFirstTipShown the condition stays false.
     */
    private void showFirstTip() {
        Context context = getContext();
        if (!appSettings.isFirstTipShown()) {
            UsageReporter.getInstance(context).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
            appSettings.markFirstTipShown();
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The banner is hidden when refreshBoostState is true. It is also hidden when all of these
     * hold: preview, accessibility service, permission setup and all five runtime permissions. If
     * any one check fails, the banner is shown, the flag is stored and the shake starts.
     */
    private void refreshPermissionTip() {
        if (BoostApplication.refreshBoostState()
                || (KeepAliveHelper.hasPreview()
                && AppTaskUtils.isAccessibilityServiceEnabled(BoostApplication.getInstance())
                && PrefsStore.isPermissionSetupDone()
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecoder.decode("")) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecoder.decode("")) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecoder.decode("")) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecoder.decode("")) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecoder.decode("")) == PERMISSION_GRANTED)) {
            appSettings.setPermissionTipShown(false);
            binding.permissionTips.setVisibility(View.GONE);
        } else {
            binding.permissionTips.setVisibility(View.VISIBLE);
            appSettings.setPermissionTipShown(true);
            startShakeAnimation(binding.permissionTips);
        }
    }
    /**
     * Needs the binding; it re-evaluates the banner, restarts the circle animation and consumes a
     * deferred tip popup.
     */
    private void refreshOnResume(){
        refreshPermissionTip();
        binding.cavAnim.playAnim();
        binding.llAppsManager.setVisibility(View.VISIBLE);
        if (pendingAnimation) {
            postTipPopup(binding.clVirusKill);
            pendingAnimation = false;
        }
    }
    private void startNotificationManager() {
        Intent intent = new Intent(getActivity(), YDCNotificationManagerActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * The status bar spacer's params are changed in place before the first layout, so the new
     * height takes effect without calling setLayoutParams.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        //获取状态栏高度
        ViewGroup.LayoutParams params = binding.statusBar.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(getActivity());
        // Registers with the event bus here, which pairs with the unregister in onDestroyView so
        // onTrashEvent stops when the view is gone.
        EventBusHelper.register(this);
        return binding.getRoot();
    }

    /**
     * Opens settings with REQUEST_BACKUP_SETTINGS_RESULT, so onActivityResult rechecks the
     * permission and opens picture backup if it is now granted.
     */
    private void onRationaleSettings(DialogInterface dialog, int which) {
        SettingsPermissionHelper.startSettingsFromFragment(this, 102, REQUEST_BACKUP_SETTINGS_RESULT, StringDecoder.decode(""));
    }

    /**
     * Three-way choice: no stored password opens the splash screen; a password with
     * shouldVerifyLock set opens verification; otherwise the app list opens directly.
     */
    private void openAppLock() {
        AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
        UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(TextUtils.isEmpty(LockManager.getInstance().getPassword()) ? new Intent(requireContext(), YDCLockSplashActivity.class) : shouldVerifyLock.get() ? new Intent(requireContext(), YDCLockVerifyActivity.class) : new Intent(requireContext(), YDCLockAppListActivity.class));
    }

    /**
     * Casts the host to YDCMainActivity to read recentlyOpened; a different host would throw
     * ClassCastException.
     */
    private void openSimilarImages() {
        AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
        Intent intent = new Intent(getActivity(), YDCSimilarImagefilterActivity.class);
        intent.putExtra(StringDecoder.decode(""), ((YDCMainActivity) getActivity()).recentlyOpened);
        startActivity(intent);
    }

    /**
     * A JSONException while building the event is swallowed, so the backup screen opens even when
     * the report is skipped.
     */
    private void openPictureBackup() {
        AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            UsageReporter.getInstance(getContext()).sendEvent(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            // ignored
        }

        Intent intent = new Intent(getContext(), YDCPictureBackupActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Records the request time that onClick uses for its five-minute throttle. If starting the
     * settings screen throws, it falls back to the clean screen so the tap still leads somewhere.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestUsageAccess() {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_ALL_FILES_ACCESS);
            RemoteConfig5.setAccessRequestTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            openCleanActivity();
        }
    }

    /**
     * Each code rechecks its permission after the settings screen returns; when it is still
     * denied, the similar and backup flows do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SIMILAR_SETTINGS_RESULT) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    StringDecoder.decode("")) == PERMISSION_GRANTED) {
                openSimilarImages();
            }
        } else if (requestCode == REQUEST_BACKUP_SETTINGS_RESULT) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    StringDecoder.decode("")) == PERMISSION_GRANTED) {
                openPictureBackup();
            }
        } else if (requestCode == REQUEST_ALL_FILES_ACCESS) {
            // Granted and denied both end in openCleanActivity. A denial first increments the
            // stored count and appends it to the reported event name, and below API 23 nothing
            // happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String riskEvent;
                if (AccessChecker.isGranted(getContext())) {
                    riskEvent = StringDecoder.decode("");
                } else {
                    RemoteConfig5.increaseAccessDeniedCount();
                    riskEvent = StringDecoder.decode("") + RemoteConfig5.getAccessDeniedCount();
                }
                UsageReporter.reportFeature(riskEvent);
                openCleanActivity();
            }
        }
    }

    /**
     * ClickGuard drops rapid repeat taps. Cases that start their own screen leave intent null, so
     * only the cases that assign it reach startActivity at the end.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.drawer_menu:
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                YDCMainActivity activity = (YDCMainActivity) getActivity();
                activity.mainDrawer.openDrawer(GravityCompat.START);
                break;
            case R.id.cl_app_lock:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                PrefsStore.getInstance().markAppLockClicked();
                openAppLock();
                break;
            case R.id.btn_clean:
            case R.id.cav_anim:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                // 垃圾清理打点上报
                UsageReporter.reportInstall(StringDecoder.decode(""));

                // The current label decides the target. The fluency label opens memory boost, the
                // tiny video label switches tabs in the host and returns, and anything else goes
                // to cleaning.
                if (getContext().getString(R.string.try_to_fluency).contentEquals(binding.btnClean.getText())) {
                    AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                    intent = new Intent(getContext(), YDCMemBoostActivity.class);
                } else if (getContext().getString(R.string.home_big_circle_see_tiny_video).contentEquals(binding.btnClean.getText())) {
                    YDCMainActivity targetActivity = ((YDCMainActivity) requireActivity());
                    targetActivity.selectTabById(StringDecoder.decode(""));
                    return;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Throttle window is 5 * 60 * 1000 = 300000 ms. A request 200 s ago gives
                        // 200000, which is not above the limit, so no dialog appears and cleaning
                        // opens directly. A stored time of 0 always passes.
                        long refreshBoostTime = System.currentTimeMillis() - RemoteConfig5.getAccessRequestTime();
                        // 上次授权时间 300s弹窗一次
                        if (!BoostApplication.refreshBoostState()
                                && !AccessChecker.isGranted(getContext())
                                && refreshBoostTime > 5 * 60 * 1000) {
                            // Both the granted and the denied result later arrive in
                            // onActivityResult, which also opens the clean screen, so this branch
                            // returns without opening it here.
                            requestUsageAccess();
                            RemoteConfig5.increaseAccessDialogCount();
                            UsageReporter.reportFeature(StringDecoder.decode("") + RemoteConfig5.getAccessDialogCount());
                            return;
                        }
                    }
                    openCleanActivity();
                    return;
                }
                break;
            case R.id.cl_virus_kill:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                openVirusScan();
                break;
            case R.id.cl_phone_boost:
                // 手机加速风控点击上报
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                // 手机加速打点上报
                UsageReporter.reportInstall(StringDecoder.decode(""));
                intent = new Intent(getContext(), YDCMemBoostActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.cl_phone_cool:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                intent = new Intent(getContext(), YDCCpuCoolActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.cl_battery_saver:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                intent = new Intent(getContext(), YDCBatterySaverActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.cl_network_detect:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                // The security scan opens only with a connection; otherwise a toast explains and
                // no screen starts.
                if (NetworkUtils2.isConnected(getContext())) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        UsageReporter.getInstance(getContext()).sendEvent(StringDecoder.decode(""), object);
                    } catch (JSONException e) {
                    }
                    openSecurityScan();
                } else {
                    ToastUtils.show(getContext().getString(R.string.network_connect_exception_tip));
                }
                break;

            case R.id.cl_notification_clean:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));

                startNotificationManager();
                break;

            case R.id.ll_apps_manager:
                // 第三方应用卸载风控点击上报
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                intent = new Intent(getContext(), YDCAppManagerActivity.class);
                break;
            case R.id.ll_wechat_clean:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                intent = new Intent(getContext(), YDCWXCleanActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.ll_short_video_clean:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                intent = new Intent(getContext(), YDCShortVideoActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.ll_image_recovery:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                openPictureBackup();
                break;
            case R.id.ll_image_similar:
                RiskControl.reportRiskEvent(StringDecoder.decode(""));
                UsageReporter.reportInstall(StringDecoder.decode(""));
                openSimilarImages();
                break;
            case R.id.permission_tips:
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                // Tapping the banner also hides the launch tips and stamps the hide time, as
                // hideTips does.
                if (binding.tipsArrow.getVisibility() == View.VISIBLE || binding.tipsText.getVisibility() == View.VISIBLE) {
                    appSettings.setTipsHiddenTime(System.currentTimeMillis());
                    binding.tipsText.setVisibility(View.GONE);
                    binding.tipsArrow.setVisibility(View.GONE);
                }
                UsageReporter.getInstance(getContext()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                intent = new Intent(getActivity(), YDCPermissionActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("");
    }

    /**
     * Posts instead of touching views, because the scan callback may not run on the main thread.
     */
    @Override
    public void onScanStarted() {
        handler.sendEmptyMessage(MSG_SCANNING);
    }

    @Override
    public void onItemFound(String path, int type, long size) {
        // no op
    }

    @Override
    public void onProgress(CacheType type, long size) {

    }

    @Override
    public void onScanCancelled() {
        // no op
    }

    /**
     * Copies the total into the field first, so showTrashSize reads the new value when the message
     * is handled on the main looper.
     */
    @Override
    public void onScanFinished() {
        trashSize = scanTask.getResult().getTotalSize();
        handler.sendEmptyMessage(MSG_UPDATE_TRASH);
    }

    /**
     * The STORAGE_SETTINGS variants show a go-to-settings dialog only when the request was denied
     * and shouldShowRequestPermissionRationale is false, the state Android reports after a
     * permanent denial. The plain variants just drop a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_TRASH_STORAGE) {
            boolean granted = PermissionUtils.hasPermissions(getContext(), PermissionUtils.STORAGE_PERMISSIONS);
            if (granted) {
                // A granted trash storage request re-runs updateCleanState with true, which may
                // start a scan.
                updateCleanState(true);
            }
        } else if (requestCode == REQUEST_SIMILAR_STORAGE || requestCode == REQUEST_SIMILAR_STORAGE_SETTINGS) {
            if (grantResults[0] == PERMISSION_GRANTED) {
                openSimilarImages();
            } else if (requestCode == REQUEST_SIMILAR_STORAGE_SETTINGS && !shouldShowRequestPermissionRationale(StringDecoder.decode(""))){
                new AlertDialogBuilder(requireContext())
                        .setTitle(R.string.access_storage_title)
                        .setMessage(R.string.access_storage_go_setting_message)
                        .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SettingsPermissionHelper.startSettingsFromFragment(HomeFragment.this, 102, REQUEST_SIMILAR_SETTINGS_RESULT, StringDecoder.decode(""));
                            }
                        }).setNegativeButton(R.string.no_and_cancel, null)
                        .show();
            }
        } else if (requestCode == REQUEST_BACKUP_STORAGE || requestCode == REQUEST_BACKUP_STORAGE_SETTINGS) {
            if (grantResults[0] == PERMISSION_GRANTED) {
                openPictureBackup();
            } else if (requestCode == REQUEST_BACKUP_STORAGE_SETTINGS && !shouldShowRequestPermissionRationale(StringDecoder.decode(""))){
                new AlertDialogBuilder(requireContext())
                        .setTitle(R.string.access_image_recovery_title)
                        .setMessage(R.string.access_storage_go_setting_message)
                        .setPositiveButton(R.string.to_setting, this::onRationaleSettings)
                        .setNegativeButton(R.string.no_and_cancel, null)
                        .show();
            }
        }
    }

    /**
     * The listener is removed before cancel so no cancellation callback reaches this fragment.
     * Queued MSG_* messages are cleared before the views are released.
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
        releaseResources();
    }

    /**
     * The receiver is tied to the fragment's whole life, not its view, so it is removed here
     * rather than in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            requireActivity().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * Delivered on the main thread. A non-rescan event with a positive size updates the display
     * directly, and every event then passes its rescan flag to updateCleanState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrashEvent(CleanEvent event) {
        if (!event.isRescan()) {
            if (event.getSize() > 0) {
                trashSize = event.getSize();
                showTrashSize();
            }
        }
        updateCleanState(event.isRescan());
    }

    public boolean isAppLockOff() {
        return !PrefsStore.getInstance().isAppLockOn();
    }

    // 更新垃圾清理状态
    private void updateCleanState(boolean didScan) {
        handler.sendEmptyMessageDelayed(MSG_HIDE_TIPS, 5000);
        // 垃圾数据大小
        long trashSize = appSettings.getTrashSize();
        // 是否授予文件权限
        if (!PermissionUtils.hasPermissions(getContext(), PermissionUtils.STORAGE_PERMISSIONS)) {
            binding.cavAnim.showText(R.string.exist_mass_trash);
            binding.btnClean.setText(R.string.click_clean);
            binding.headerBackground.setBackgroundColor(getColor(R.color.color_FF9E30));
        } else {
            // 是否清理完成
            if (appSettings.isTrashCleaned()) {
                binding.cavAnim.showText(R.string.cleaned);
                if (hasTinyVideo()) {
                    binding.btnClean.setText(R.string.home_big_circle_see_tiny_video);
                } else {
                    binding.btnClean.setText(R.string.try_to_fluency);
                }
                binding.headerBackground.setBackgroundColor(getColor(R.color.color_28C67A));
                binding.btnClean.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                // 格式化当前文件数据
                Pair<String, String> info = FileSizeFormatter.formatSizeParts(trashSize);
                // A non-zero size either animates (after a rescan) or shows statically. A zero
                // size starts a new scan only when didScan is true; otherwise the view keeps its
                // current content.
                if (0 != Float.parseFloat(info.first)) {
                    if (didScan) {
                        updateResultColors(info);
                    } else {
                        binding.cavAnim.showSize(info.first, info.second);
                        binding.btnClean.setText(R.string.clean);
                    }
                } else if (didScan) {
                    binding.cavAnim.showText(R.string.scanning);
                    // This fragment is the listener, so progress returns through onScanStarted and
                    // onScanFinished.
                    scanTask = (Scanner) ScanManager.getInstance().startScan(this, false, false);
                }
            }
        }
    }
    /**
     * refreshOnResume runs before the listeners are bound and before updateCleanState. Tips appear
     * only when the launch count is exactly 3, tips are enabled and a day has passed, so a count
     * of 4 never shows them.
     */
    @Override
    public void onShow(){
        super.onShow();
        refreshOnResume();
        bindClickListeners();
        registerBatteryReceiver();
        updateCleanState(true);
        int appLaunchCount = appSettings.getLaunchCount();
        boolean shouldShowTip = appSettings.isTipsEnabled();
        long lastTipTime = appSettings.getLastTipsTime();
        if (appLaunchCount == 3 && shouldShowTip && DateFormatter2.isDayPassed(lastTipTime)) {
            binding.tipsText.setVisibility(View.VISIBLE);
            binding.tipsArrow.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onHide(){
        super.onHide();
    }

    /**
     * Reads one stored JSON object whose two fields each hold an array encoded as text. If both
     * are empty, it returns without opening anything. A malformed entry is logged and skipped
     * alone; a failure while parsing the object abandons the whole method.
     */
    private void openRiskList() {
        List<RiskItem> filesData = new ArrayList<RiskItem>();
        List<RiskItem> appsData = new ArrayList<RiskItem>();
        try {
            JSONObject jObject = new JSONObject(ConfigStore.getInstance().getString(StringDecoder.decode(""), ""));
            String files = jObject.getString(StringDecoder.decode(""));
            String apps = jObject.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(files) && TextUtils.isEmpty(apps)) {
                return;
            }

            JSONArray riskFileArray = new JSONArray(files);
            JSONArray riskAppArray = new JSONArray(apps);

            if (riskFileArray.length() > 0) {
                for (int i = 0; i < riskFileArray.length(); i++) {
                    try {
                        String item = riskFileArray.getString(i);
                        RiskItem riskItem = new RiskItem(item);
                        // Every entry starts both checked and selected, so the risk screen opens
                        // with all items preselected.
                        riskItem.checked = true;
                        riskItem.selected = true;
                        filesData.add(riskItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (riskAppArray.length() > 0) {
                for (int i = 0; i < riskAppArray.length(); i++) {
                    try {
                        String item = riskAppArray.getString(i);
                        RiskItem riskItem = new RiskItem(item);
                        riskItem.checked = true;
                        riskItem.selected = true;
                        appsData.add(riskItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent intent = new Intent(getContext(), YDCScanAntivirusRiskActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            // The lists are passed as Serializable extras, so RiskItem must be serializable for
            // the intent to carry them.
            intent.putExtra(StringDecoder.decode(""), (Serializable) filesData);
            intent.putExtra(StringDecoder.decode(""), (Serializable) appsData);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getGlobalVisibleRect returns false when the anchor is fully off screen, and only then does
     * the view scroll. For example, a top of 2400 and a scroll view height of 1800 scroll to y =
     * 600.
     */
    private void scrollToTip() {
        Rect scrollBounds = new Rect();
        boolean isVisibleB = binding.scrollAnchor.getGlobalVisibleRect(scrollBounds);
        if (!isVisibleB) {
            int scrollHeight = scrollBounds.top - binding.scrollView.getHeight();
            binding.scrollView.scrollTo(0, scrollHeight);
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive; once it is
     * collected, messages are dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<HomeFragment> activityRef;

        public MainHandler(Looper looper, HomeFragment activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Only these three codes trigger work; any other what value is ignored.
            switch (msg.what) {
                case MSG_HIDE_TIPS:
                    activity.hideTips();
                    break;
                case MSG_SCANNING:
                    activity.showScanning();
                    break;
                case MSG_UPDATE_TRASH:
                    activity.showTrashSize();
                    break;
            }
        }
    }

    /**
     * Holds the handler only weakly. When the action matches, it forwards the integer extra
     * (default 0) as arg1 of MSG_BATTERY_LEVEL.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        private final WeakReference<Handler> handlerRef;

        public BatteryReceiver(Handler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling equals on the decoded value means an intent with a null action simply fails
            // the test instead of throwing.
            if (StringDecoder.decode("").equals(intent.getAction())) {
                int level = intent.getIntExtra(StringDecoder.decode(""), 0);
                Handler handler = handlerRef.get();
                if (handler != null) {
                    Message message = handler.obtainMessage(MSG_BATTERY_LEVEL);
                    message.arg1 = level;
                    handler.sendMessage(message);
                }
            }
        }
    }

}
