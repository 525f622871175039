/*
 * Runs a phone memory boost screen. A background scan collects installed apps and memory figures,
 * and a count-up animation shows the memory in use. An icon animation then plays while the
 * selected apps are queued for killing, and a result fragment replaces the progress views. A
 * stored scan time decides whether to run this full flow or show the result directly, and
 * auto-boost launches first pass through a storage and then phone-state permission chain before
 * init runs. The fields runningApps, selectedApps and memoryValues are written by the background
 * scan and read later on the main thread by the animation and boost steps.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCGuideDialogActivity;
import com.app.booster.utils.AppTaskUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Handles the header back button through onClick, which sends it to the same back logic as the
 * system back key.
 */
public class MemoryBoostActivity extends CleanResultActivity2 implements View.OnClickListener {
    private static final String TAG3;
    /**
     * Replaced wholesale by each scan; onBoostFinished walks it to build the kill list, so a
     * package is killed only if it is listed here and also kept in selectedApps.
     */
    private List<AppItem> runningApps;
    private Set<String> ignoredPackages;
    /**
     * Index 1 holds the total and index 0 the amount subtracted from it to get memory in use; it
     * stays {0, 0} until loadRunningApps fills it.
     */
    private int[] memoryValues;
    private ValueAnimator progressAnimator;
    /**
     * Keyed by package name, so each package appears once; loadRunningApps adds every scanned app
     * and removes ignored ones, and nothing clears the map between scans.
     */
    private final HashMap<String, AppItem> selectedApps;
    private boolean fromAutoBoost;
    private TaskHandle scanDisposable;
    /**
     * Set in init from the stored scan time; it picks the scan flow over the direct result and
     * also switches the progress formula and the result texts.
     */
    private boolean needBoost;
    private MemBoostBinding binding;
    private ReadTracker resultFragment;
    private String entrySource;
    private ValueAnimator countAnimator;
    /**
     * Set once the result fragment is added; onBackPressed uses it to choose between the exit
     * dialog and normal back handling.
     */
    private boolean resultShown;
    /**
     * Set just before the activity leaves through back, so a boost finish callback that arrives
     * afterwards does nothing.
     */
    private boolean exiting;
    private TaskHandle fileDisposable;
    private AlertDialog exitDialog;
    private ValueAnimator colorAnimator;
    public static final String EXTRA_AUTO_BOOST;
    private static final String EXTRA_ACTION;
    private static final String NOTIFICATION_SERVICE_NAME;
    /**
     * Same value as REQUEST_CODE_PHONE_STATE; onRequestPermissionsResult and onActivityResult both
     * compare against 100001, so the permission flow and the device-admin flow are told apart only
     * by which callback delivers it.
     */
    public static final int REQUEST_CODE_USAGE_ACCESS = 100001;
    public static final String[] PERMISSIONS_PHONE_STATE;
    /**
     * Passed to applyStateColors by startBoosting and selects the solid status bar color used
     * during the boost animation.
     */
    private static final int STATE_BOOSTING = 3;
    private static final String FONT_ASSET_PATH;
    public static final String[] PERMISSIONS_STORAGE;
    public static final int REQUEST_CODE_PHONE_STATE = 100001;
    public static final int REQUEST_CODE_STORAGE = 100002;

    /**
     * Static bridges such as this one let the anonymous listener classes below reach the
     * activity's private fields and methods.
     */
    public static MemBoostBinding getBinding(MemoryBoostActivity activity) {
        return activity.binding;
    }

    public static void triggerStartBoosting(MemoryBoostActivity activity) {
        activity.startBoosting();
    }

    public static void applyStatusBarState(MemoryBoostActivity activity, int state) {
        activity.applyStateColors(state);
    }

    public static int[] getMemoryValues(MemoryBoostActivity activity) {
        return activity.memoryValues;
    }

    public static void triggerComputeProgress(MemoryBoostActivity activity) {
        activity.computeProgress();
    }

    public static void triggerOpenBoostGuide(MemoryBoostActivity activity) {
        activity.openBoostGuide();
    }

    public MemoryBoostActivity() {
        this.runningApps = new ArrayList<AppItem>();
        this.memoryValues = new int[]{0, 0};
        this.selectedApps = new HashMap<String, AppItem>();
        this.resultShown = false;
        this.exiting = false;
    }

    /**
     * Used when no scan is needed, so the scanning layout is hidden and the result fragment
     * appears at once.
     */
    private void hideProgressAndShowResult() {
        this.binding.scanningLayout.setVisibility(View.GONE);
        this.showResultFragment();
    }

    /**
     * Removes the notification with id 10086; init calls this only when the launch intent's action
     * extra equals NOTIFICATION_SERVICE_NAME.
     */
    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE_NAME);
        manager.cancel(10086);
    }

    /**
     * State 0 sets the starting color, 1 animates between two colors over the status bar and root
     * background, 2 applies the result color to the header bar as well, and 3 sets the boost
     * color; any other value changes nothing.
     */
    private void applyStateColors(int state) {
        switch (state) {
            case 0: {
                this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_FF6542));
                break;
            }
            case 1: {
                this.animateStatusColors(this.getResources().getColor(R.color.color_FF6542), this.getResources().getColor(R.color.color_3CA6FE));
                break;
            }
            case 2: {
                this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.similar_pic_title_bar_color));
                this.binding.headerBar.getRoot().setBackgroundColor(this.getResources().getColor(R.color.similar_pic_title_bar_color));
                break;
            }
            case 3: {
                this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_3CA6FE));
            }
        }
    }

    /**
     * Storage is requested first. The phone-state request follows from onRequestPermissionsResult
     * once storage is answered, whether or not it was granted, and init runs only after the
     * phone-state answer.
     */
    private void requestMissingPermissions() {
        if (!PermissionUtils.hasPermissions(this, PERMISSIONS_STORAGE)) {
            this.binding.permissionTipText.setText(R.string.permission_tip_storage);
            this.binding.permissionTipCard.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, REQUEST_CODE_STORAGE, PERMISSIONS_STORAGE);
            return;
        }
        if (!PermissionUtils.hasPermissions(this, PERMISSIONS_PHONE_STATE)) {
            this.binding.permissionTipText.setText(R.string.permission_tip_phone_state);
            this.binding.permissionTipCard.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, 100001, PERMISSIONS_PHONE_STATE);
        } else {
            this.binding.permissionTipCard.setVisibility(View.GONE);
        }
    }

    private void scanRunningApps() {
        // A scan that is still running is disposed first, so two scans never write the shared
        // fields at the same time.
        if (this.scanDisposable != null && !this.scanDisposable.isDisposed()) {
            this.scanDisposable.dispose();
        }
        // loadRunningApps runs on the scan scheduler and onAppsLoaded on the main thread; errors
        // go to the shared handler instead of onAppsLoaded.
        this.scanDisposable = AsyncStream.create(this::loadRunningApps).runOn(WorkSchedulers.scanScheduler()).deliverOn(UiSchedulers.main()).observe(this::onAppsLoaded, Callbacks.errorHandler());
    }

    private void setupViews() {
        this.binding.headerBar.backBtn.setOnClickListener(this);
        this.binding.headerBar.titleText.setText(this.getResources().getString(R.string.phone_boost));
        AdManager2.getInstance().loadAdSimple(this, AdConfig4.getInstance().getAdSource(), null, TextCipher.decode(""), true);
        // Prepares the scanning views while scanRunningApps, which init started just before, runs
        // in the background.
        if (this.needBoost) {
            this.binding.scanningLayout.setVisibility(View.VISIBLE);
            this.binding.memResultContainer.setVisibility(View.GONE);
            // Loops frames 1 to 4 of the scanning animation with a repeat count of -1, so it keeps
            // playing until the count-up end listener cancels it.
            this.binding.scanningLottie.setRepeatMode(1);
            this.binding.scanningLottie.setRepeatCount(-1);
            AdConfig.saveState(this, AdConfig.readState(this));
            this.binding.scanningLottie.setMaxFrame(4);
            this.binding.scanningLottie.setMinFrame(1);
            this.binding.scanningLottie.playAnimation();
            this.binding.usagePercentText.setTypeface(Typeface.createFromAsset(this.getAssets(), FONT_ASSET_PATH));
            this.binding.unitText.setTypeface(Typeface.createFromAsset(this.getAssets(), FONT_ASSET_PATH));
        } else {
            // Without a fresh scan the result shows at once, and the ad is loaded with a different
            // call from the one the scan path uses.
            this.hideProgressAndShowResult();
            AdManager2.getInstance().loadAdWithFlag(this, AdConfig4.getInstance().getAdSource(), null, false,
                    TextCipher.decode(""), null);
        }
    }

    /**
     * Every check must pass: a configured rule whose condition holds, a launch from auto boost,
     * the dialog not shown before, boosting enabled, and device admin not yet active.
     */
    private boolean shouldShowDeviceManager() {
        RiskConfig.RiskRule configRule = RiskConfig.getRule(AdConfig4.RiskLevel.DEVICE_MANAGER);
        if (configRule == null || !configRule.isConditionMet()) {
            return false;
        }
        boolean bl = PrefsStore.getInstance().isDeviceManagerDialogShown();
        return this.fromAutoBoost && !bl && BoostApplication.isBoostEnabled() && !DeviceAdminHelper.isAdminActive(this);
    }

    // share of memory in use as a percentage, capped at 99
    private void computeProgress() {
        // Example with total 4000 and memoryValues[0] of 1000: actual is 3000, which is 75
        // percent, plus 2 gives 77. Without a fresh scan the last stored used memory is subtracted
        // first: with 2800 stored, 200 of 4000 is 5, minus 2 gives 3, and a larger stored value
        // can make the target negative.
        int total = this.memoryValues[1];
        int actual = total - this.memoryValues[0];
        int percent = (int) ((float) actual / (float) total * 100.0f) + 2;
        if (!this.needBoost) {
            percent = (int) ((float) (actual - PrefsStore.getInstance().getLastUsedMemory()) / (float) total * 100.0f) - 2;
        }
        if (percent >= 100) {
            percent = 99;
        }
        this.animateProgressTo(percent);
    }

    /**
     * Runs on the scan scheduler and emits one value, the freshly fetched app list, which is the
     * same object stored in runningApps.
     */
    private void loadRunningApps(ValueEmitter emitter) throws Exception {
        this.ignoredPackages = PrefsStore.getInstance().getIgnoredPackages();
        this.memoryValues = SystemInfo.getMemoryInfo();
        this.runningApps.clear();
        this.runningApps = AppTaskUtils.getInstance(this).getInstalledAppsExcludingFlagged(this.getApplicationContext(), false);
        // Ignored packages are taken out of selectedApps, which also drops any left over from an
        // earlier scan; every other app is added or replaced.
        for (AppItem app : this.runningApps) {
            if (this.ignoredPackages.contains(app.packageName)) {
                this.selectedApps.remove(app.packageName);
                continue;
            }
            this.selectedApps.put(app.packageName, app);
        }
        emitter.onNext(this.runningApps);
    }

    /**
     * Reads the runningApps field rather than the emitted list. An empty scan goes straight to the
     * result; otherwise the device-admin dialog may come before the count-up.
     */
    private void onAppsLoaded(List list) throws Exception {
        if (this.runningApps == null || this.runningApps.size() == 0) {
            this.showResultFragment();
        } else if (this.shouldShowDeviceManager()) {
            this.showDeviceManagerDialog();
        } else {
            this.computeProgress();
        }
    }


    /**
     * The admin answer is expected in onActivityResult under 100001, which leads to
     * handleUsageAccess; the guide activity is posted on dataLayout and starts 100 ms after the
     * request.
     */
    private void openBoostGuide() {
        DeviceAdminHelper.requestAdminForResult(this, 100001);
        this.binding.dataLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MemoryBoostActivity.this, YDCGuideDialogActivity.class);
                MemoryBoostActivity.this.startActivity(intent);
            }
        }, 100L);
    }


//    动画
    private void animateProgressTo(int target) {
        // Counts from 0 to target over 1500 ms. A negative target counts downward, and the update
        // listener clamps the shown value at 0.
        this.countAnimator = ValueAnimator.ofInt(0, target);
        this.countAnimator.setDuration(1500L);
        this.countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                if (progress < 0) {
                    progress = 0;
                }
                MemoryBoostActivity.this.binding.usagePercentText.setText(progress + "");
            }
        });
        this.countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish calls super.finish before cancelling this animator, and cancel also fires
                // onAnimationEnd, so this check keeps that call from starting the boost on a
                // closing screen.
                if (MemoryBoostActivity.this.isFinishing()) {
                    return;
                }
                MemoryBoostActivity.getBinding(MemoryBoostActivity.this).scanningLottie.cancelAnimation();
                MemoryBoostActivity.getBinding(MemoryBoostActivity.this).scanningLayout.setVisibility(8);
                // This stored scan time is what makes a later init skip the scan.
                PrefsStore.getInstance().setLastScanTime(System.currentTimeMillis());
                AnalyticsTracker.getInstance().trackEvent(TextCipher.decode(""));
                MemoryBoostActivity.triggerStartBoosting(MemoryBoostActivity.this);
                MemoryBoostActivity.applyStatusBarState(MemoryBoostActivity.this, 1);
                // Stores total minus memoryValues[0] in both slots; computeProgress subtracts the
                // second one on a later run that skips the scan.
                PrefsStore.getInstance().setUsedMemory(MemoryBoostActivity.getMemoryValues(MemoryBoostActivity.this)[1] - MemoryBoostActivity.getMemoryValues(MemoryBoostActivity.this)[0]);
                PrefsStore.getInstance().setLastUsedMemory(MemoryBoostActivity.getMemoryValues(MemoryBoostActivity.this)[1] - MemoryBoostActivity.getMemoryValues(MemoryBoostActivity.this)[0]);
            }
        });
        this.countAnimator.start();
    }



    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void startBoosting() {
        // Runs in order: set the boost color, hide the scanning views, show and play the boost
        // animation, then drive the counter and the icon list together.
        this.applyStateColors(STATE_BOOSTING);
        this.binding.scanningLayout.setVisibility(View.GONE);
        this.binding.boostAnimationLayout.setVisibility(View.VISIBLE);
        this.binding.boostAnimation.playAnimation();
        this.progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The duration is (item duration minus 50) times the number of shown apps, capped at 20.
        // With 300 ms items and 35 apps that is 250 × 20 = 5000 ms; with no selected apps it is 0.
        long animDuration = (long) (this.binding.appIconListView.getItemDuration() - 50) * (long) Math.min(this.selectedApps.size(), 20);
        this.progressAnimator.setDuration(animDuration);
        this.progressAnimator.addUpdateListener(this::updateCountText);
        this.progressAnimator.start();
        // The finish listener is in place before the icon list starts, so it is set when the list
        // finishes.
        this.binding.appIconListView.setOnFinishListener(this::onBoostFinished);
        // HashMap order decides which 20 apps get icons, while the counter text still counts up to
        // the full map size.
        ArrayList<AppItem> appList = new ArrayList<AppItem>(this.selectedApps.values());
        this.binding.appIconListView.start(appList.subList(0, Math.min(this.selectedApps.size(), 20)));
    }


    private void updateCountText(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        // Counts toward the full selected count, not the capped 20: 35 apps at fraction 0.5 gives
        // 17.5, which rounds to 18.
        int currentCount = Math.round((float) this.selectedApps.size() * progress);
        this.binding.closeAppText.setText(String.format(this.getString(R.string.close_run_consumers), currentCount, this.selectedApps.size()));
    }

//    完成
    private void onBoostFinished() {
        // Both guards skip the stats, the result and the killing once the user has backed out or
        // the activity is finishing.
        if (this.exiting) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        // The stored freed value times 1024 is added to the running total; showResultFragment
        // formats the same product as a byte size.
        long releasedMb = PrefsStore.getInstance().getTotalFreedMemory() + PrefsStore.getInstance().getFreedMemory() * 1024L;
        PrefsStore.getInstance().setTotalFreedMemory(releasedMb);
        int boostCount = PrefsStore.getInstance().getBoostCount() + 1;
        PrefsStore.getInstance().setBoostCount(boostCount);
        PrefsStore.getInstance().setLastCleanTime(System.currentTimeMillis());
        PrefsStore.getInstance().setLastBoostTime(System.currentTimeMillis());
        this.binding.boostAnimation.cancelAnimation();
        // The result fragment is added before the ad is shown and before the processes are killed.
        this.showResultFragment();
        ArrayList<String> packagesToKill = new ArrayList<String>();
        // Collects only packages from the latest scan that are still in selectedApps, so ignored
        // packages are left out of the kill list.
        for (AppItem app : this.runningApps) {
            if (!this.selectedApps.containsKey(app.packageName)) continue;
            packagesToKill.add(app.packageName);
        }
        // The ad is skipped only for an auto-boost launch while boosting is disabled;
        // exitAfterReport uses the same rule.
        if (!this.fromAutoBoost || BoostApplication.isBoostEnabled()) {
            AdManager2.getInstance().showAd(this, null, AdConfig4.getInstance().getAdSource(), TextCipher.decode(""));
        }
        SystemInfo.killProcesses(this, packagesToKill);
        this.binding.boostAnimation.cancelAnimation();
    }

    /**
     * Called on each color frame and applies the interpolated color to the status bar and the root
     * background together.
     */
    private void applyAnimatedStatusColor(ValueAnimator animation) {
        int nowColor = (Integer) animation.getAnimatedValue();
        this.getWindow().setStatusBarColor(nowColor);
        this.binding.getRoot().setBackgroundColor(nowColor);
    }

    /**
     * Called from onCreate or after the phone-state permission answer. It reads the launch extras,
     * decides between scanning and showing the result, and starts the scan before setupViews so
     * the two overlap.
     */
    private void init() {
        Intent intent = this.getIntent();
        this.fromAutoBoost = intent.getBooleanExtra(EXTRA_AUTO_BOOST, false);
        long lastBoostTime = PrefsStore.getInstance().getLastScanTime();
        // scan again only when the stored time is at least five minutes old
        this.needBoost = System.currentTimeMillis() - lastBoostTime >= 300000L;
        this.binding.usagePercentText.setTypeface(Typeface.createFromAsset(this.getAssets(), FONT_ASSET_PATH));
        this.binding.unitText.setTypeface(Typeface.createFromAsset(this.getAssets(), FONT_ASSET_PATH));
        if (this.needBoost) {
            this.scanRunningApps();
        }
        this.setupViews();
        // A missing action extra is checked for null before the comparison.
        String action = intent.getStringExtra(EXTRA_ACTION);
        if (action != null && action.equals(NOTIFICATION_SERVICE_NAME)) {
            this.cancelNotification();
        }
    }

    static {
        // These constants are filled once when the class loads, so the permission arrays and extra
        // keys are ready before any instance reads them.
        TAG3 = MemoryBoostActivity.class.getSimpleName();
        PERMISSIONS_PHONE_STATE = new String[]{TextCipher.decode("")};
        PERMISSIONS_STORAGE = new String[]{TextCipher.decode(""), TextCipher.decode("")};
        EXTRA_AUTO_BOOST = TextCipher.decode("");
        FONT_ASSET_PATH = TextCipher.decode("");
        EXTRA_ACTION = TextCipher.decode("");
        NOTIFICATION_SERVICE_NAME = TextCipher.decode("");
    }

    /**
     * Appends the current time in milliseconds, then the install id, one per line. A file that
     * cannot be opened is returned unwritten.
     */
    private File writeLogHeader(File file) {
        FileOutputStream outputStream = null;
        BufferedWriter writer = null;
        try {
            outputStream = new FileOutputStream(file, true);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            String currentTime = String.valueOf(System.currentTimeMillis());
            this.writeLine(writer, currentTime);
            this.writeLine(writer, AnalyticsHelper.getInstallId(this.getApplicationContext()));
        } catch (FileNotFoundException e) {
        } finally {
            // The writer is closed before the underlying stream, and each close has its own catch,
            // so one failure does not skip the other.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Flushes after every line; a write error is dropped, so the next line is still tried.
     */
    private void writeLine(BufferedWriter writer, String line) {
        try {
            writer.write(line);
            writer.newLine();
            writer.flush();
        } catch (IOException ioException) {
        }
    }

    /**
     * Runs on the file scheduler. A missing file is created with its header and marked as first;
     * an existing file is reused as it is.
     */
    private Pair prepareLogFile() throws Exception {
        File logPath;
        Boolean isFirst;
        File logFile = new File(this.getApplicationContext().getExternalFilesDir(null), TextCipher.decode(""));
        if (logFile.exists()) {
            isFirst = false;
            logPath = logFile;
        } else {
            isFirst = true;
            logPath = writeLogHeader(logFile);
        }
        // first is the Boolean first-run flag and second is the log file, the order in which
        // reportLog unpacks them.
        return Pair.create(isFirst, logPath);
    }

    /**
     * Runs on the main thread with the pair built by prepareLogFile.
     */
    private void reportLog(Pair res) throws Exception {
        this.reportStats((Boolean) res.first, (File) res.second);
    }


    /**
     * Returns the first line, which writeLogHeader makes the creation time. An empty file gives
     * null, and any read error, including a file that does not exist, gives an empty string.
     */
    private String readFirstLine(File file) {
        BufferedReader reader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            return reader.readLine();
        } catch (IOException ioException) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * The same three values (the first-run flag as text, the install id and the file's first line)
     * go to two event channels, once as a map and once as a JSON object.
     */
    private void reportStats(boolean firstBoot, File logFile) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(TextCipher.decode(""), String.valueOf(firstBoot));
        params.put(TextCipher.decode(""), AnalyticsHelper.getInstallId(this.getApplicationContext()));
        params.put(TextCipher.decode(""), this.readFirstLine(logFile));
        EventTracker2.getInstance().logEventWithParams(TextCipher.decode(""), params);
        UsageReporter.getInstance(MemoryBoostActivity.this).sendEvent(TextCipher.decode(""), new JSONObject(params));
    }

    /**
     * ofArgb blends the packed colors channel by channel, and each color adds one second, so state
     * 1's two colors take 2000 ms at a constant rate.
     */
    private void animateStatusColors(int ... colors) {
        this.colorAnimator = ValueAnimator.ofArgb(colors);
        this.colorAnimator.addUpdateListener(this::applyAnimatedStatusColor);
        this.colorAnimator.setDuration(colors.length * 1000);
        this.colorAnimator.setInterpolator(new LinearInterpolator());
        this.colorAnimator.start();
    }

    /**
     * Every path to the result passes through here: an empty scan, no scan needed, or the end of
     * the boost.
     */
    private void showResultFragment() {
        this.resultShown = true;
        this.reportDuration();
        UsageReporter.reportPair(TextCipher.decode(""), this.entrySource);
        // An exit dialog left open while the scan or boost ran is closed once the result appears.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        this.applyStateColors(2);
        this.binding.memResultContainer.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        String freed = FileSizeFormatter.formatBytes(PrefsStore.getInstance().getFreedMemory() * 1024L);
        // A fresh scan shows the freed amount in the title with a speed-up tip; otherwise a fixed
        // speeded text and a tip to try other functions are shown.
        String title = this.needBoost ? this.getString(R.string.freed_member_str, freed) : this.getString(R.string.speeded_str);
        this.resultFragment = ReadTracker.newInstance(false, false, true, this.needBoost, title, freed, this.needBoost ? this.getResources().getString(R.string.phone_speed_up_tip) : this.getResources().getString(R.string.try_other_special_function), TextCipher.decode(""), R.drawable.ic_boost_result, this.getResources().getString(R.string.phone_boost), this.getResources().getColor(R.color.similar_pic_title_bar_color));
        transaction.add(R.id.memResultContainer, this.resultFragment);
        // Allowing state loss lets the commit go through even when it runs after the activity
        // state has been saved, for example from an animation callback.
        transaction.commitAllowingStateLoss();
    }

    private void showDeviceManagerDialog() {
        // The shown flag is saved before the dialog opens, so shouldShowDeviceManager returns
        // false on later scans whatever the user picks.
        PrefsStore.getInstance().setDeviceManagerDialogShown(true);
        DeviceManagerDialog.with(this).setOnConfirmListener(new DeviceManagerDialog.ConfirmListener() {
            @Override
            public void onClick() {
                MemoryBoostActivity.triggerOpenBoostGuide(MemoryBoostActivity.this);
            }
        }).setOnCancelListener(new DeviceManagerDialog.CancelListener() {
            @Override
            public void onCancel() {
                MemoryBoostActivity.triggerComputeProgress(MemoryBoostActivity.this);
            }
        }).show();
    }

    /**
     * Reached from onActivityResult with code 100001. An active admin leads to tracking and the
     * count-up. Otherwise a retry dialog lets the user open the guide again, and both cancel and
     * close continue to the count-up.
     */
    private void handleUsageAccess() {
        if (DeviceAdminHelper.isAdminActive(this)) {
            UsageReporter.reportNotice(TextCipher.decode(""));
            EventTracker2.getInstance().logEvent(TextCipher.decode(""));
            this.computeProgress();
        } else {
            DeviceManagerRetryDialog.with(this).setOnConfirmListener(new DeviceManagerRetryDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    MemoryBoostActivity.triggerOpenBoostGuide(MemoryBoostActivity.this);
                }
            }).setOnCancelListener(new DeviceManagerRetryDialog.CancelListener() {
                @Override
                public void onCancel() {
                    MemoryBoostActivity.triggerComputeProgress(MemoryBoostActivity.this);
                }
            }).setOnCloseListener(new DeviceManagerRetryDialog.CloseListener() {
                @Override
                public void onClose() {
                    MemoryBoostActivity.triggerComputeProgress(MemoryBoostActivity.this);
                }
            }).show();
        }
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Activities started from here use the right-enter and left-exit transition.
        this.overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    @Override
    public void finish() {
        // -1 is Activity.RESULT_OK, which is reported only to callers that launched an auto boost.
        if (this.fromAutoBoost) {
            this.setResult(-1);
        }
        // super.finish runs before the cleanup, so when cancel fires the count-up end listener,
        // that listener already sees isFinishing and returns.
        super.finish();
        // Disposing the scan keeps onAppsLoaded from running on a closing screen.
        if (this.scanDisposable != null && !this.scanDisposable.isDisposed()) {
            this.scanDisposable.dispose();
            this.scanDisposable = null;
        }
        if (this.countAnimator != null && this.countAnimator.isRunning()) {
            this.countAnimator.cancel();
        }
        this.overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here 100001 is the device-admin request made in openBoostGuide.
        if (requestCode == 100001) {
            this.handleUsageAccess();
        }
    }

    @Override
    public void onBackPressed() {
        // Before the result, back only opens the confirm-exit dialog; after it, the fragment gets
        // the first chance to handle back.
        if (!this.resultShown) {
            this.showExitDialog();
        } else if (this.resultFragment == null || !this.resultFragment.handleBack()) {
            // Set before super.onBackPressed, so a boost finish that arrives during the exit does
            // nothing.
            this.exiting = true;
            super.onBackPressed();
            if (this.resultShown) {
                AnalyticsTracker.getInstance().trackEventWithParams(TextCipher.decode(""), TextCipher.decode(""), TextCipher.decode(""), TAG3);
            }
            Intent intent = new Intent();
            // The broadcast action is the package name followed by a fixed suffix.
            intent.setAction(this.getPackageName() + TextCipher.decode(""));
            this.sendBroadcast(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // setupViews registers this listener only on the header back button.
        if (v.getId() == R.id.back_btn) {
            this.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTaskUtils.dismissActivity(this);
        this.binding = MemBoostBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.applyStateColors(0);
        Intent intent = this.getIntent();
        this.entrySource = intent.getStringExtra(TextCipher.decode(""));
        this.fromAutoBoost = intent.getBooleanExtra(EXTRA_AUTO_BOOST, false);
        // Attaches the explosion effect overlay to this window.
        ExplosionField.attach2Window(this);
        // A manual launch, or an auto-boost launch that already holds every MainActivity
        // permission, goes straight to init; otherwise the permission chain calls init later.
        if (this.fromAutoBoost && !PermissionUtils.hasPermissions(this, MainActivity.PERMISSIONS)) {
            this.requestMissingPermissions();
        } else {
            this.init();
        }
    }

    @Override
    public void onDestroy() {
        // countAnimator is cancelled in finish rather than here; this cancels the view animations,
        // the remaining animators and the file task.
        this.binding.scanningLottie.cancelAnimation();
        this.binding.boostAnimation.cancelAnimation();
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
        if (this.colorAnimator != null) {
            this.colorAnimator.cancel();
            this.colorAnimator = null;
        }
        if (this.fileDisposable != null && !this.fileDisposable.isDisposed()) {
            this.fileDisposable.dispose();
            this.fileDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100001) {
            // The tip is hidden whether or not phone state was granted, and init runs either way.
            this.binding.permissionTipCard.setVisibility(View.GONE);
            if (PermissionUtils.hasPermissions(this, PERMISSIONS_PHONE_STATE)) {
                EventTracker2.getInstance().onPhoneStateGranted();
                MessageBus.getInstance().post(new PermissionChangedEvent(true));
                // The log file step runs on the file scheduler and reports on the main thread; the
                // handle is kept so onDestroy can dispose it.
                this.fileDisposable = AsyncStream.fromTask(this::prepareLogFile).deliverOn(UiSchedulers.main()).runOn(WorkSchedulers.fileScheduler()).observe(this::reportLog, Callbacks.errorHandler());
                StartupTasks.with(this).run();
            }
            this.init();
        } else if (requestCode == REQUEST_CODE_STORAGE) {
            // The storage answer, granted or not, moves on to the phone-state request under code
            // 100001.
            this.binding.permissionTipText.setText(R.string.permission_tip_phone_state);
            this.binding.permissionTipCard.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, 100001, PERMISSIONS_PHONE_STATE);
        }
    }

    /**
     * The positive button only closes the dialog so the boost goes on; the negative button leaves
     * through exitAfterReport.
     */
    public void showExitDialog() {
        DialogBuilder builder = new DialogBuilder();
        builder.setActivity(this);
        builder.setTitle(this.getResources().getString(R.string.mem_exit_hint_title));
        builder.setMessage(this.getResources().getString(R.string.mem_exit_hint_desc));
        builder.setPositiveText(this.getResources().getString(R.string.mem_exit_hint_goon));
        builder.setNegativeText(this.getResources().getString(R.string.mem_exit_hint_stop));
        builder.setPositiveAction(null);
        builder.setNegativeAction(() -> MemoryBoostActivity.this.exitAfterReport());
        this.exitDialog = DialogFactory.create(builder);
        this.exitDialog.show();
    }

    /**
     * Saves a report string, shows the exit ad under the same rule as onBoostFinished and records
     * that it was shown, then finishes.
     */
    private void exitAfterReport() throws Exception {
        String event = TextCipher.decode("");
        String desc = TextCipher.decode("");
        UsageReporter.getInstance(this).saveString(event, desc);
        if (!this.fromAutoBoost || BoostApplication.isBoostEnabled()) {
            AdManager2.getInstance().showAd(this, null, AdConfig4.getInstance().getAdSource(), TextCipher.decode(""));
            PrefsStore.getInstance().setExitAdShown(true);
        }
        this.finish();
    }



}
