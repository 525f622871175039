/*
 * Runs a junk scan-and-clean screen in stages. Looping Lottie animations play first while two
 * permissions are checked. Once they are granted, initListView obtains a Scanner, and its ScanItem
 * callbacks (onItemFound, onItemSizeChanged, onScanDone) drive the progress text, the color and
 * the group sizes. When the scan is done, a zero byte total goes straight to the result fragment.
 * Otherwise beginScan builds a JunkAdapter over the non-empty categories and fills the expandable
 * list. The clean button runs startClean, then showScanResult, then startCountAnimation, and
 * finally showCleanResult, which records totals in PrefsStore. The lists and arrays built in
 * initData are shared by every adapter instance, and the static accessors at the end let the
 * handler and anonymous listeners reach private state.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.utils.AppTaskUtils;
import com.fl.ad.FLAdLoader;
import com.xyz.dom.widget.RippleTextView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Scanner progress arrives through the ScanItem methods, and selection changes come back from the
 * adapter through updateCleanButton and restartScan.
 */
public class JunkCleanActivity extends CleanResultActivity2 implements View.OnClickListener, ScanItem, JunkAdapter.Listener {
    /**
     * REQUEST_CODE_STORAGE_PERMISSION is matched in onRequestPermissionsResult and
     * REQUEST_CODE_SETTINGS in onActivityResult. MSG_DELAYED_SCAN is the only message CleanHandler
     * acts on.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 20001;
    private static final int REQUEST_CODE_SETTINGS = 101;
    private static final int MSG_DELAYED_SCAN = 20002;
    /**
     * Fed with byte totals by onItemFound. Each color change repaints the scan-animation layout
     * and the status bar, and updateHeaderColor asks it to map selectedBytes to a color.
     */
    private ColorHelper colorHelper = new ColorHelper(new ColorHelper.Listener() {
        @Override
        public void onColorChanged(int color) {
            // 更新UI颜色
            getLottieLayout(JunkCleanActivity.this).setBackgroundColor(color);
            getWindow().setStatusBarColor(color);
        }
    });
    /**
     * Six categories in a fixed order. Index i lines up with groups.get(i), groupChecked key i and
     * childChecked row i, and onItemSizeChanged relies on indices 0 to 3.
     */
    private List<BaseItem> scanItems = new ArrayList<>();
    private DataManager dataManager;
    /**
     * One row per scan item with room for 1000 child flags each. The same array object is handed
     * to every JunkAdapter, so writes in beginScan are seen by the adapter.
     */
    private boolean[][] childChecked;
    /**
     * Created empty and passed by reference to each adapter; this class never adds to it.
     */
    private ArrayList<Long> sizes;
    private HashMap<Integer, Boolean> groupChecked;
    private ArrayList<GroupInfo> groups;
    private PrefsStore settings;
    private RippleTextView cleanButton;
    private ExpandableListView listView;
    private String sizeUnit;
    private boolean cleaned = false;
    private JunkAdapter adapter;
    private RelativeLayout mainContent;
    private String source;
    private Scanner scanner;
    private ConstraintLayout lottieLayout;
    private ConstraintLayout cleanLayout;
    private LottieAnimationView scanAnimation;
    private LottieAnimationView cacheScanAnimation;
    private TextView trashSizeHeader;
    private TextView trashSizeView;
    private RelativeLayout headerLayout;
    /**
     * Bytes reported as cleaned. startClean sets it, and after the count animation it is formatted
     * into the cleaned text and added to the stored total.
     */
    private long trashBytes;
    private TextView scanningDataView;
    private ValueAnimator countAnimator;
    private ValueAnimator colorAnimator;
    private ReadTracker resultFragment;
    /**
     * The last selected size computed by updateCleanButton. startClean falls back to it when the
     * adapter reports no selection.
     */
    private long cleanableSize;
    /**
     * The count animation runs for scanDuration + 800, that is 3000 + 800 = 3800 ms.
     */
    private int scanDuration = 3000;
    private boolean scanStarted = false;
    /**
     * The latest total from onItemFound. A value of zero when the scan is done sends
     * onScanComplete to the result page instead of the list.
     */
    private long scanTotal = 0;//总扫描大小
    /**
     * Written back as the cleaned size text after a result is shown. showCleanResult treats a
     * stored value equal to it like an empty one.
     */
    private static final String RESET_VALUE = StringDecoder.decode("");
    private static final String TAG2 = JunkCleanActivity.class.getSimpleName();
    private ScanResult scanResult;
    /**
     * Placeholder with an empty name and zero sizes until showScanningData replaces it with the
     * latest scanResult.
     */
    private ScanResult currentItem = new ScanResult("", 0, 0);
    /**
     * displayedBytes is the newest total received, and shownBytes is the total last rendered by
     * updateTrashSize. When displayedBytes is larger after an animation ends, updateTrashSize runs
     * again.
     */
    private long displayedBytes = 0;
    private long shownBytes = 0;
    /**
     * Store total captured in beginScan. It colors the header, is saved as the pending junk size
     * on back, and is reset to 0 by showCleanResult.
     */
    private long selectedBytes;
    private CleanHandler handler = new CleanHandler(this);


    /**
     * Holds the activity only weakly, so a message still queued after the activity has gone away
     * does nothing once the reference is cleared.
     */
    public static class CleanHandler extends Handler {
        private final WeakReference<JunkCleanActivity> mCleanActivity;

        public CleanHandler(JunkCleanActivity cleanActivity) {
            mCleanActivity = new WeakReference<>(cleanActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JunkCleanActivity activity = mCleanActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Fallback 500 ms after initViews. If the scan animation is not running, the
                // permission check that its start listener would trigger is started here, and the
                // cache animation is stopped.
                case MSG_DELAYED_SCAN:
                    if (!getScanAnimation(activity).isAnimating()) {
                        startPermissionCheck(activity);
                        getCacheScanAnimation(activity).cancelAnimation();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTaskUtils.dismissActivity(this);
        this.setContentView(R.layout.activity_clean);
        settings = PrefsStore.getInstance();
        // initData must run before initViews, because initViews queues the delayed message that
        // can reach initListView and use dataManager.
        this.initData();
        this.initViews();
        Intent intent = getIntent();
        // source is reported with the result in showCleanResult. A matching action extra also
        // clears the notification.
        source = intent.getStringExtra(StringDecoder.decode(""));
        String action = intent.getStringExtra(StringDecoder.decode(""));
        if (action != null && action.equals(StringDecoder.decode(""))) {
            cancelNotification();
        }

    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(""));
        // 根据通知ID取消通知
        notificationManager.cancel(10086);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Builds one GroupInfo per scan item, with its groupChecked flag set to true, so the group
        // list and the map match scanItems in length.
        groups = new ArrayList<>();
        groupChecked = new HashMap<>();
        dataManager = DataManager.create();
        scanItems.clear();
        scanItems.add(new MemoryTrashItem());
        scanItems.add(new AppTrashItem());
        scanItems.add(new MiscTrashItem());
        scanItems.add(new ApkFileItem());
        scanItems.add(new ResidualTrashCategory());
        scanItems.add(new AdTrashCategory());

        sizes = new ArrayList<>();
        // Sized after the six items are added, so it gets six rows.
        childChecked = new boolean[scanItems.size()][1000];

        for (int groupIndex = 0; groupIndex < scanItems.size(); groupIndex++) {
            GroupInfo group = new GroupInfo();
            groups.add(group);
            groupChecked.put(groupIndex, true);
        }
    }

    private void initViews() {
        scanningDataView = findViewById(R.id.scanning_data);
        mainContent = findViewById(R.id.main_content);
        headerLayout = (RelativeLayout) mainContent.findViewById(com.app.booster.R.id.rl_main_content_head);
        lottieLayout = (ConstraintLayout) findViewById(com.app.booster.R.id.lottie_layout);
        scanAnimation = (LottieAnimationView) findViewById(R.id.scan_animation);

        cleanLayout = (ConstraintLayout) findViewById(com.xyz.dom.R.id.clean_layout);

        findViewById(R.id.back_btn).setOnClickListener(this);
        TextView titleTxt = findViewById(R.id.title_text);
        titleTxt.setText(getResources().getString(R.string.junk_clean));

        scanAnimation.playAnimation();
        // A repeat count of -1 loops the scan animation until showScanningHeader or a cancel stops
        // it.
        scanAnimation.setRepeatCount(-1);

        //trashSizeHeader和trashSizeView是两个TextView，trashSizeHeader是头部垃圾总数显示，trashSizeView，是2个垃圾扫描结果显示
        trashSizeHeader = mainContent.findViewById(R.id.trash_size);
        // The same asset typeface is used for the header total and the scanning counter.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        trashSizeHeader.setTypeface(typeface);

        TextView view = findViewById(R.id.scanning_trash);
        view.setTypeface(typeface);

        cacheScanAnimation = findViewById(R.id.cache_scanning_animation);
        LottieAnimationView residualAnimation = findViewById(R.id.residual_junk_files_scanning_animation);
        LottieAnimationView cleanMoreAnimation = findViewById(R.id.clean_more_scanning_animation);
        cacheScanAnimation.playAnimation();
        AdManager2.getInstance().loadAdSimple(JunkCleanActivity.this, AdPlacements.getInstance().getPlacementId(), null, StringDecoder.decode(""), true);
        // Each start of the scan animation runs the permission check. An end, such as the one
        // cancelAnimation produces in showScanningHeader, stops the cache-scanning animation.
        scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                startPermissionCheck(JunkCleanActivity.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getCacheScanAnimation(JunkCleanActivity.this).cancelAnimation();
            }
        });
        handler.sendEmptyMessageDelayed(MSG_DELAYED_SCAN, 500);
        residualAnimation.playAnimation();
        cleanMoreAnimation.playAnimation();
        listView = (ExpandableListView) mainContent.findViewById(R.id.expandablaListView);
        cleanButton = (RippleTextView) mainContent.findViewById(R.id.main_clean_button);
        mainContent = (RelativeLayout) mainContent.findViewById(R.id.main_content);
        // Stays disabled until updateCleanButton finds a nonzero selection.
        cleanButton.setEnabled(false);
        cleanButton.setTextColor(getResources().getColor(R.color.colorWhite));
        cleanButton.setOnClickListener(this);
    }

    /**
     * 开始检查权限和初始化
     */
    private void checkPermissionAndScan() {
        // Paints the status bar green, then either goes straight to initListView when both
        // permissions are held, or requests them 200 ms later on a new Handler bound to the UI
        // thread's looper.
        updateStatusBar(0, null);
        PermissionChecker checker = PermissionChecker.get(this);
        if (checker.hasPermission(this, StringDecoder.decode("")) && checker.hasPermission(this, StringDecoder.decode(""))) {
            initListView();
        } else {
            new Handler().postDelayed(this::requestPermissionsIfNeeded, 200);
        }
    }

    /**
     * Type 0 sets the status bar green and type 2 also greens the action bar. Type 1 passes the
     * formatted size to updateCleanLayout, and any other type changes nothing.
     */
    private void updateStatusBar(int type, Pair<String, String> trashMap) {
        switch (type) {
            case 0:
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_28C67A));
                break;
            case 1:
                if (trashMap != null) {
                    updateCleanLayout(trashMap, getColorCompat(R.color.color_F43A19), getColorCompat(R.color.color_28C67A));
                }
                break;
            case 2:
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_28C67A));
                findViewById(R.id.expandable_action_bar).setBackgroundColor(getResources().getColor(R.color.color_28C67A));
                break;
        }
    }

    /**
     * Shows the clean layout and picks the starting color and the color path from the unit and
     * number in trashMap. The animation always runs toward green. Example: a second-branch unit
     * with first = "42.5" gives size < 100, so it starts at FC7734 and animates FC7734, FF9E30,
     * 28C67A.
     */
    private void updateCleanLayout(Pair<String, String> trashMap, int firstColor, int color) {
        cleanLayout = findViewById(com.xyz.dom.R.id.clean_layout);
        cleanLayout.setVisibility(View.VISIBLE);
        if (trashMap == null) {
            return;
        }
        if (StringDecoder.decode("").equals(trashMap.second)) {
            cleanLayout.setBackgroundColor(firstColor);
            animateBackground(firstColor,
                    getColorCompat(R.color.color_FC7734),
                    getColorCompat(R.color.color_FF9E30), color);
        } else if (StringDecoder.decode("").equals(trashMap.second)) {
            // Needs trashMap.first to parse as a number, which is how formatSizeParts output is
            // used throughout.
            float size = Float.parseFloat(trashMap.first);
            if (size < 1) {
                cleanLayout.setBackgroundColor(getColorCompat(R.color.color_FF9E30));
                animateBackground(getColorCompat(R.color.color_FF9E30), getColorCompat(R.color.color_28C67A));
            } else if (size < 100) {
                cleanLayout.setBackgroundColor(getColorCompat(R.color.color_FC7734));
                animateBackground(getColorCompat(R.color.color_FC7734), getColorCompat(R.color.color_FF9E30),
                        getColorCompat(R.color.color_28C67A));
            } else {
                cleanLayout.setBackgroundColor(firstColor);
                animateBackground(firstColor, getColorCompat(R.color.color_FC7734),
                        getColorCompat(R.color.color_FF9E30), color);
            }
        } else {
            cleanLayout.setBackgroundColor(getColorCompat(R.color.color_FF9E30));
            animateBackground(getColorCompat(R.color.color_FF9E30), getColorCompat(R.color.color_28C67A));
        }
    }

    /**
     * Runs at most once per activity because of scanStarted. It hides the scanning view, snapshots
     * the store total, applies entries to each category, drops empty ones, builds the visible
     * adapter, seeds the checkbox state and schedules list display and expansion.
     */
    private void beginScan() {
        if (scanStarted) {
            return;
        }
        scanStarted = true;
        DelayedTasks.postDelayed(this::showScanningHeader, 100);

        TaskStore store = scanner.getStore();
        // Assigned before updateHeaderColor is posted, because that method colors the header from
        // selectedBytes.
        selectedBytes = store.getTotalSize();
        DelayedTasks.post(this::updateHeaderColor);
        store.syncFlags();

        List<Integer> emptyIndices = new ArrayList<>();
        for (int i = 0; i < scanItems.size(); i++) {
            BaseItem item = scanItems.get(i);
            // Each category takes its own entries from the store. Those left with none are
            // remembered by index for removal.
            item.applyEntries(store.getEntries());
            if (!item.hasEntries()) {
                emptyIndices.add(i);
            }
        }

        if (!emptyIndices.isEmpty()) {
            List<BaseItem> filtered = new ArrayList<>(scanItems);
            // Removing from the highest index down keeps the lower indices valid. With empty
            // indices [1, 3], index 3 goes first and then 1, leaving the original items 0, 2, 4
            // and 5. intValue() selects remove(int) rather than remove(Object).
            for (int i = emptyIndices.size() - 1; i >= 0; i--) {
                filtered.remove(emptyIndices.get(i).intValue());
            }
            // Every category was empty, so the no-trash view is posted while an adapter over the
            // empty list is still built.
            if (filtered.size() == 0) {
                DelayedTasks.post(this::showNoTrash);
            }
            adapter = new JunkAdapter(this, filtered, groups, groupChecked, true, sizes, childChecked);
            adapter.setListener(this);

            for (int i = 0; i < filtered.size(); i++) {
                // Rows follow positions in the filtered list, not the original category index. The
                // j bound stops at childChecked's 1000 columns.
                for (int j = 0; j < filtered.get(i).getChildren().size() && j < childChecked[i].length; j++) {
                    childChecked[i][j] = filtered.get(i).getChildren().get(j).isChecked();
                }
            }
        } else {
            adapter = new JunkAdapter(this, scanItems, groups, groupChecked, true, sizes, childChecked);
            adapter.setListener(this);

            for (int i = 0; i < scanItems.size(); i++) {
                for (int j = 0; j < scanItems.get(i).getChildren().size() && j < childChecked[i].length; j++) {
                    childChecked[i][j] = scanItems.get(i).getChildren().get(j).isChecked();
                }
            }
        }
        // Formats the adapter's total for the header. showListAndSize attaches the adapter, and
        // refreshList expands the groups 1500 ms later.
        String sizeTotal = FileSizeFormatter.formatBytes(adapter.getTotalSize());
        DelayedTasks.post(() -> showListAndSize(sizeTotal));
        DelayedTasks.postDelayed(this::refreshList, 1500);
    }

    /**
     * Swaps the animation layout for the list content. Cancelling the scan animation fires its end
     * listener, which stops the cache animation.
     */
    private void showScanningHeader() {
        lottieLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        scanAnimation.pauseAnimation();
        scanAnimation.cancelAnimation();
        UsageReporter.reportStartup(StringDecoder.decode(""));
    }

    private void requestPermissionsIfNeeded() {
        requestPermissions();
    }


    /**
     * 初始化列表
     */
    private void initListView() {
        // Reached from the permission check, from requestPermissions, from a granted request and
        // from a return from settings, and each call asks dataManager for a scanner. The adapter
        // built here is not attached to the list; showListAndSize does that later.
        scanner = (Scanner) dataManager.obtainScanner(this, false, false);
        loadAd();

        adapter = new JunkAdapter(this, scanItems, groups, groupChecked, false, sizes, childChecked);
        adapter.setListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addAdHeader(listView, StringDecoder.decode(""), StringDecoder.decode(""));
        // Returning true consumes the click, so only this toggle runs, with expansion not
        // animated.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition, false);
            }
            return true;
        });
    }

    private void loadAd() {
        new FLAdLoader.Builder(this)
                .setExpressHeight(AdConfig.getExpressHeight())
                .setSlotId(StringDecoder.decode(""))
                .setPlacement(StringDecoder.decode(""))
                .build().load();
    }

    /**
     * 请求所需权限
     */
    private void requestPermissions() {
        // Collects the permissions not yet held. If none are missing it goes to initListView. A
        // stored denial flag shows a settings dialog instead of the system prompt; otherwise only
        // the missing permissions are requested.
        PermissionChecker checker = PermissionChecker.get(this);
        String[] perms = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };
        List<String> missing = new ArrayList<>();

        for (String perm : perms) {
            if (!checker.hasPermission(this, perm)) {
                missing.add(perm);
            }
        }

        if (missing.isEmpty()) {
            initListView();
        } else if (PrefsStore.getInstance().isPermissionDenied()) {
            DialogInterface.OnClickListener goSetting = this::onPermissionSettingsClick;
            DialogInterface.OnClickListener cancel = this::onPermissionCancelClick;

            showConfirmDialog(R.string.scan_clean_permission, getString(R.string.access_storage_go_setting_message), R.string.to_setting, goSetting, R.string.no_and_cancel, cancel);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_STORAGE_PERMISSION);
        }
    }

    private void onPermissionSettingsClick(DialogInterface dialog, int which) {
        // The result comes back in onActivityResult under REQUEST_CODE_SETTINGS, where the
        // permission is checked again.
        startActivityForResult(AppNameResolver.buildSettingsIntent(getPackageName()), REQUEST_CODE_SETTINGS);
    }

    private void onPermissionCancelClick(DialogInterface dialog, int which) {
        finish();
    }

    private void showConfirmDialog(@StringRes int title, String message, @StringRes int confirmText, DialogInterface.OnClickListener onConfirm, @StringRes int cancelText, DialogInterface.OnClickListener onCancel) {
        // Not cancelable, so the dialog is only dismissed through going to settings or finishing.
        new AlertDialogBuilder(this).setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, onConfirm)
                .setNegativeButton(cancelText, onCancel).show();
    }

    /**
     * 开始清理操作
     */
    private void startClean() {
        // The button is disabled first so a second click cannot start another clean. A zero
        // selection falls back to the last size shown on the button.
        cleanButton.setEnabled(false);
        mainContent.setVisibility(View.GONE);
        trashSizeView = cleanLayout.findViewById(R.id.trash_size);
        trashSizeView.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));
        trashBytes = adapter.getSelectedSize();
        if (trashBytes == 0) {
            trashBytes = cleanableSize;
        }
        scanner.clean(this, adapter.getSelectedCount());
        showScanResult();
    }

    private void showScanResult() {
        // Splits trashBytes into number and unit. The unit is shown at once, and the number is
        // counted up later by startCountAnimation.
        Pair<String, String> rawTrash = FileSizeFormatter.formatSizeParts(trashBytes);
        trashSizeView.setText(StringDecoder.decode("") + rawTrash.second);
        //改变背景
        updateStatusBar(1, rawTrash);
        //清理的动画
        LottieAnimationView cleanAnimation = cleanLayout.findViewById(R.id.clean_animation);
        cleanAnimation.playAnimation();
        // Plays the clean animation at 0.7 speed. Its start listener hides the header frame, and
        // the count begins 1770 ms later.
        cleanAnimation.setSpeed(0.7f);
        //顶部头信息隐藏
        cleanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                getHeaderFrame(JunkCleanActivity.this).setVisibility(View.INVISIBLE);
            }
        });
        DelayedTasks.postDelayed(() -> startCountAnimation(rawTrash), 1770);
    }

    /**
     * Animates from 0 to the parsed number over 3800 ms. Example: parts ("12.3", unit) count from
     * 0.0 to 12.3. The end callback runs 400 ms later and records the clean, unless the animation
     * was cancelled.
     */
    private void startCountAnimation(Pair<String, String> rawTrash) {
        sizeUnit = rawTrash.second;
        String sizeValue = rawTrash.first;
        String targetTrash = sizeValue + sizeUnit;
        settings.setCleanedSizeText(targetTrash);
        countAnimator = ValueAnimator.ofFloat(0f, Float.parseFloat(sizeValue));
        countAnimator.addUpdateListener(this::onCountUpdate);
        //动画完成监听
        countAnimator.addListener(new Animator.AnimatorListener() {
            // ValueAnimator.cancel calls onAnimationCancel before onAnimationEnd, so this flag is
            // already true when the delayed runnable checks it after a back press.
            public boolean mDead = false;//onAnimationEnd是否被cancel

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DelayedTasks.postDelayed(() -> {
                    if (mDead) {
                        // A cancelled count only resets selectedBytes to the store total and skips
                        // the result page and the counters.
                        setSelectedBytes(JunkCleanActivity.this, getScanner(JunkCleanActivity.this).getStore().getTotalSize());
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // Increments the general and junk clean counters, replaces the cleaned text
                    // with the full formatted trashBytes, and adds trashBytes to the running total
                    // before showing the result.
                    int cleanCount = PrefsStore.getInstance().getCleanCount() + 1;
                    PrefsStore.getInstance().setCleanCount(cleanCount);
                    PrefsStore.getInstance().setJunkCleanCount(PrefsStore.getInstance().getJunkCleanCount() + 1);
                    getSettings(JunkCleanActivity.this).setCleanedSizeText(FileSizeFormatter.formatBytes(getTrashBytes(JunkCleanActivity.this)));
                    long totalCleaned = getSettings(JunkCleanActivity.this).getTotalCleanedSize();
                    getSettings(JunkCleanActivity.this).setTotalCleanedSize(totalCleaned + getTrashBytes(JunkCleanActivity.this));
                    triggerCleanResult(JunkCleanActivity.this);
                    AdManager2.getInstance().loadAd3(JunkCleanActivity.this, null, AdPlacements.getInstance().getPlacementId(), StringDecoder.decode(""));
                    EventBus.getDefault().post(new CleanEvent(false));
                }, 400);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mDead = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        countAnimator.setDuration(scanDuration + 800);
        countAnimator.start();

        AdManager2.getInstance().loadAdSimple(JunkCleanActivity.this, AdPlacements.getInstance().getPlacementId(), null, StringDecoder.decode(""), true);
    }

    private void onCountUpdate(ValueAnimator animation) {
        // Locale.ENGLISH keeps a period as the decimal separator whatever the device locale.
        String newTrash = String.format(Locale.ENGLISH, StringDecoder.decode(""), countAnimator.getAnimatedValue());
        trashSizeView.setText(newTrash + " " + sizeUnit);
    }

    /**
     * Called from onDestroy so the update listener stops painting views of a destroyed activity.
     */
    private void cancelColorAnimation() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
    }

    private void onBackgroundColorUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        cleanLayout.setBackgroundColor(color);
        ScreenUtils.setStatusBarColor(JunkCleanActivity.this, color);
    }

    /**
     * ofArgb interpolates each color channel between consecutive colors over equal shares of 3800
     * ms. Three colors give two segments of about 1900 ms each, and four colors give three of
     * about 1267 ms.
     */
    private void animateBackground(int... colors) {
        colorAnimator = ValueAnimator.ofArgb(colors);
        colorAnimator.addUpdateListener(this::onBackgroundColorUpdate);
        colorAnimator.setDuration(3800);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.start();
    }

    private int getColorCompat(@ColorRes int color) {
        // Resolves through the application context, so the result does not depend on this
        // activity's theme.
        return ContextCompat.getColor(BoostApplication.getContext(), color);
    }

    /**
     * Expands every non-null group. Exceptions from expandGroup are swallowed so one failure does
     * not stop the rest.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroup(i) != null) {
                try {
                    listView.expandGroup(i);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The confirm action stops the scanner and finishes, and the null cancel listener just
     * dismisses. Both button labels come from string resources.
     */
    public void showCancelDialog(Context mContext, String showBtnStr, String title) {
        DialogBuilder mBuilder = new DialogBuilder();
        mBuilder.setContext(mContext);
        mBuilder.setMessage(showBtnStr);
        mBuilder.setTitle(title);
        mBuilder.setNegativeText(getResources().getString(R.string.app_clean_dialog_cancel));
        mBuilder.setPositiveText(getResources().getString(R.string.common_cancel));
        mBuilder.setCancelListener(null);
        mBuilder.setConfirmAction(this::finishWithTrashClean);

        DialogFactory.create(mBuilder).show();
    }

    /**
     * Marks the scanner stopped and stops the scan animation before finishing. setScanCancelled
     * records that the scan ended early.
     */
    private void finishWithTrashClean() throws Exception {
        scanner.setStopped(true);
        scanAnimation.pauseAnimation();
        scanAnimation.cancelAnimation();
        AdManager2.getInstance().loadAd3(JunkCleanActivity.this, null, AdPlacements.getInstance().getPlacementId(), StringDecoder.decode(""));
        PrefsStore.getInstance().setScanCancelled(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Checked in order: the result fragment may consume back first, a running count is
        // cancelled so its end callback takes the mDead path, and while the scan animation runs a
        // confirm dialog is shown instead of leaving.
        if (resultFragment != null && resultFragment.handleBack()) {
            return;
        }
        if (countAnimator != null) {
            if (countAnimator.isRunning()) {
                countAnimator.pause();
                countAnimator.cancel();
            }
        }
        if (scanAnimation.isAnimating()) {
            showCancelDialog(JunkCleanActivity.this, toDisplayText(getResources().getString(R.string.cancel_scanning)), toDisplayText(getResources().getString(R.string.scanning_trash_files)));
        } else {
            super.onBackPressed();
            AdManager2.getInstance().destroyAd2(AdPlacements.getInstance().getPlacementId());
            // cleaned is only true after showCleanResult, so the event is tracked only when a
            // result page was shown.
            if (cleaned) {
                AnalyticsTracker.getInstance().trackEventWithParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        TAG2
                );
            }
            Intent i = new Intent();
            i.setAction(this.getPackageName() + StringDecoder.decode(""));
            // setPackage limits delivery to receivers in this app. The pending size is saved
            // before sending so receivers can read it.
            i.setPackage(this.getPackageName());
            settings.setPendingJunkSize(selectedBytes);
            sendBroadcast(i);
        }
    }


    private void showNoTrash() {
        listView.setVisibility(View.GONE);
        // onClick compares the button text with R.string.ok, so this text makes the button finish
        // instead of clean.
        cleanButton.setText(getResources().getString(R.string.ok));
        ((RelativeLayout) findViewById(R.id.junk_found)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.no_trash_content)).setVisibility(View.VISIBLE);
    }

    private void showListAndSize(String trashSize) {
        // Attaches the adapter built in beginScan. updateCleanButton then reads that adapter's
        // selection.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateCleanButton();
        trashSizeHeader.setText(trashSize);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are ignored.
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.main_clean_button) {
            // The button label is the state: the ok text from showNoTrash means finish, anything
            // else starts a clean.
            if (!cleanButton.getText().toString().equals(getString(R.string.ok))) {
                UsageReporter.reportStartup(StringDecoder.decode(""));
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                startClean();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // Only the first grant result decides. A grant goes to initListView, and any denial
            // ends the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initListView();
            } else {
                // 如果用户拒绝了授权请求，则进入下面这个方法；返回值是false，仍然可以申请，为true直接跳到设置页面，
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                    //标记首次拒绝
                    PrefsStore.getInstance().setPermissionDenied(true);
                }
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the permission again after the user returns from settings: denied finishes the
        // activity, granted builds the list. Other request codes go to the superclass.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // 用户从设置界面返回，重新检查权限
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                //拒绝
                finish();
            } else {
                initListView();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and button if they were created, and cancels any color animation
        // that is still running.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (cleanButton != null) {
            cleanButton.release();
        }
        cancelColorAnimation();
    }

    @Override
    public void onScanDone() {
        // runOnUiThread runs the completion at once on the UI thread, or posts it there from any
        // other thread.
        runOnUiThread(this::onScanComplete);
    }

    private void onScanComplete() {
        // Zero bytes found skips the list and shows the result page with an ad. Otherwise
        // beginScan builds the list. A CleanEvent with the total is posted in both cases.
        if (scanTotal == 0) {
            showCleanResult();
            AdManager2.getInstance().loadAdWithFlag(JunkCleanActivity.this, AdPlacements.getInstance().getPlacementId(), null, false, StringDecoder.decode(""), null);
        } else {
            beginScan();
        }
        EventBus.getDefault().post(new CleanEvent(false, scanTotal));

    }

    private void showCleanResult() {
        // Reads the cleaned size text stored during the count. An empty or reset value switches to
        // the no-trash wording and an empty size. The local variable cleaned shadows the field set
        // just above.
        cleaned = true;
        this.reportDuration();
        UsageReporter.reportPair(StringDecoder.decode(""), source);
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            scanAnimation.pauseAnimation();
        }
        String cleaned = settings.getCleanedSizeText();
        String tip = getResources().getString(R.string.clean_reesult_tip);
        boolean scanEmpty = true;
        if (TextUtils.isEmpty(cleaned) || RESET_VALUE.equals(cleaned)) {
            tip = getResources().getString(R.string.no_trash);
            cleaned = "";
            scanEmpty = false;
        }
        cleanLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        updateStatusBar(2, null);
        //显示result页面
        findViewById(R.id.cleanResultContainer).setVisibility(View.VISIBLE);
        String tittleTrash;
        if (cleaned.isEmpty()) {
            tittleTrash = getString(R.string.no_trash);
        } else {
            tittleTrash = getString(R.string.cleaned_str, cleaned);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.cleanResultContainer,
                resultFragment = ReadTracker.newInstance(false, false, true, scanEmpty,
                        tittleTrash, cleaned, tip, StringDecoder.decode(""),
                        R.drawable.ic_clean_result, getResources().getString(R.string.junk_clean),
                        getResources().getColor(R.color.color_28C67A)));
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws if this runs
        // after the activity's state has been saved, for example from a delayed callback.
        transaction.commitAllowingStateLoss();
        long currentMillis = System.currentTimeMillis();
        settings.setLastCleanTime(currentMillis);
        settings.setLastJunkCleanTime(currentMillis);
        settings.setJunkCleaned(true);
        // Clears selectedBytes, the cleaned text and the pending size, so a later back press
        // broadcasts a pending size of 0.
        selectedBytes = 0;
        settings.setCleanedSizeText(RESET_VALUE);
        settings.setPendingJunkSize(0);
    }

    @Override
    public void onItemFound(String path, int progress, long bytes) {
        // Keeps the latest total and a ScanResult holding path, percent and size. The text update
        // is posted, and colorHelper gets the same total.
        scanTotal = bytes;
        scanResult = new ScanResult();
        scanResult.setName(path);
        scanResult.setPercent(progress);
        scanResult.setSize(bytes);
        DelayedTasks.post(() -> showScanningData(path, bytes));
        colorHelper.update(bytes);
    }

    @Override
    public void onItemSizeChanged(CacheType baseItem, long trashSize) {
        switch (baseItem) {
            case APP_MEM:
                groups.get(0).setChecked(true);
                groups.get(0).addSize(trashSize);
                break;
            case APP_TRASH_FILE:
                groups.get(1).setChecked(true);
                groups.get(1).addSize(trashSize);
                break;
            case UNINSTALLED_APP:
            case EMPTY_FOLDER:
            case LOG_FILE:
            case TEMP_FILE:
            case THUMBNAIL:
                groups.get(2).setChecked(true);
                groups.get(2).addSize(trashSize);
                break;
            case APK_FILE:
                groups.get(3).setChecked(true);
                groups.get(3).addSize(trashSize);
                break;
        }

        // Copies the list of groups but shares its GroupInfo objects. The new adapter is not
        // attached to the list here.
        ArrayList<GroupInfo> groupInfos = new ArrayList<>(groups);
        adapter = new JunkAdapter(this, scanItems, groupInfos, groupChecked, false, sizes, childChecked);
        adapter.setListener(this);
    }

    private void updateHeaderColor() {
        // Header and status bar take the same color for the snapshot selectedBytes.
        headerLayout.setBackgroundColor(colorHelper.getColor(selectedBytes));
        getWindow().setStatusBarColor(colorHelper.getColor(selectedBytes));
    }

    /**
     * check scan bytes and print them.
     *
     * @param path      Current scanning item's file path
     * @param trashBytes Current scanning item's bytes
     */
    private void showScanningData(String path, long trashBytes) {
        // Always records the newest path and total. The counter only advances when the total grew
        // past what is shown and the scan animation is still running.
        scanningDataView.setText(path);
        displayedBytes = trashBytes;
        currentItem = scanResult;
        if (shownBytes < trashBytes) {
            if (scanAnimation.isAnimating()) {
                updateTrashSize(scanResult);
            }
        }
    }

    /**
     * Either sets the text directly, or animates the whole-number part from the last shown value
     * to the new one over 2000 ms. shownBytes is updated as soon as either path starts.
     */
    private void updateTrashSize(ScanResult scanResult) {
        TextView scanningTrashView = findViewById(R.id.scanning_trash);
        scanningTrashView.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));
        Pair<String, String> rawTrash = FileSizeFormatter.formatSizeParts(scanResult.getSize());
        String displayedScanResult = rawTrash.first;
        String trashSize = rawTrash.second;
        String sourceTrashSize = FileSizeFormatter.formatBytes(shownBytes);
        if (trashSize == null) {
            return;
        }
        // The direct path is taken when something was shown before and either the previous unit
        // differs from the new one or the new unit differs from a fixed unit string.
        if (shownBytes != 0 && (!extractUnit(sourceTrashSize).equals(trashSize) ||
                !StringDecoder.decode("").equals(trashSize))) {
            scanningTrashView.setText(displayedScanResult + trashSize);
        } else {
            int sourceInt = 0;
            if (shownBytes != 0) {
                // Drops the last two characters of the formatted previous size before parsing. The
                // int cast truncates, so a parsed 35.7 becomes 35.
                sourceTrashSize = sourceTrashSize.substring(0, sourceTrashSize.length() - 2);
                sourceInt = (int) Float.parseFloat(sourceTrashSize);
            }
            // The int cast also truncates the new value, so the counter only shows whole numbers:
            // "48.9" animates to 48.
            int trashSizeInt = (int) Float.parseFloat(displayedScanResult);
            StringBuilder stringBuilder = new StringBuilder();
            ValueAnimator trashSizeAnimator = ValueAnimator.ofInt(sourceInt, trashSizeInt);
            //这里的 2000 是你想要设置的动画时长，单位为毫秒
            trashSizeAnimator.setDuration(2000);
            trashSizeAnimator.addUpdateListener((animation) -> {
                int animatedValue = (int) animation.getAnimatedValue();
                stringBuilder.delete(0, stringBuilder.length());
                stringBuilder.append(animatedValue);
                stringBuilder.append(trashSize);
                scanningTrashView.setText(stringBuilder.toString());
            });
            trashSizeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    // If a bigger total arrived during the animation and the item this animation
                    // was for is not at 100 percent, runs again with the newest item.
                    if (getDisplayedBytes(JunkCleanActivity.this) > getShownBytes(JunkCleanActivity.this)) {
                        if (scanResult.getPercent() != 100) {
                            showTrashSize(JunkCleanActivity.this, getCurrentItem(JunkCleanActivity.this));
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            trashSizeAnimator.start();
        }
        shownBytes = scanResult.getSize();
    }

    /**
     * These four ScanItem callbacks do nothing here; the display is driven by onItemFound,
     * onItemSizeChanged and onScanDone.
     */
    @Override
    public void onScanProgress(int percent, long bytes, CacheType baseItem) {

    }

    @Override
    public void onScanFinished() {

    }

    @Override
    public void onTotalSizeChanged(long size) {

    }

    @Override
    public void onScanCancelled() {

    }

    @Override
    public void updateCleanButton() {
        cleanableSize = adapter.getSelectedSize();
        String unit;
        float trashNumber = 0;
        if (cleanableSize == 0) {
            cleanButton.setEnabled(false);
            unit = StringDecoder.decode("");
        } else {
            cleanButton.setEnabled(true);
            Pair<String, String> rawTrash = FileSizeFormatter.formatSizeParts(cleanableSize);
            trashNumber = Float.parseFloat(rawTrash.first);
            unit = rawTrash.second;
        }
        String targetTrash = String.format(getResources().getString(R.string.clean_data), trashNumber, unit);
        cleanButton.setText(targetTrash);
    }

    @Override
    public void restartScan() {
        // beginScan returns at once after its first run because scanStarted stays true.
        beginScan();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Forward navigation slides in from the right, and finish plays the reverse.
        overridePendingTransition(com.app.booster.R.anim.activity_right_enter, com.app.booster.R.anim.activity_left_exit);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.app.booster.R.anim.activity_left_enter, com.app.booster.R.anim.activity_right_exit);
    }

    /**
     * Checks the suffixes in order, and the first match decides the returned unit. Strings
     * matching none get the last fallback value.
     */
    private String extractUnit(String trashSize) {
        StringDecoder.decode("");
        String unit;
        String originalTrashSize = trashSize;
        String firstUnit = StringDecoder.decode("");
        if (originalTrashSize.endsWith(firstUnit)) {
            unit = StringDecoder.decode("");
        } else {
            String secondUnit = StringDecoder.decode("");

            if (originalTrashSize.endsWith(secondUnit)) {
                unit = StringDecoder.decode("");
            } else if (originalTrashSize.endsWith(StringDecoder.decode(""))) {
                unit = StringDecoder.decode("");
            } else {
                unit = StringDecoder.decode("");
            }
        }
        return unit;
    }

    private String toDisplayText(String formattedSize) {
        // A one-character string is parsed as an integer and given a suffix. A non-digit character
        // there would throw NumberFormatException.
        if (formattedSize.length() == 1) {
            formattedSize = Integer.parseInt(formattedSize) + StringDecoder.decode("");
        }
        return formattedSize;
    }

    /**
     * The static accessors below are how CleanHandler and the anonymous listeners read and change
     * this activity's state through an activity reference.
     */
    public static Scanner getScanner(JunkCleanActivity activity) {
        return activity.scanner;
    }

    public static long getTrashBytes(JunkCleanActivity activity) {
        return activity.trashBytes;
    }

    public static PrefsStore getSettings(JunkCleanActivity activity) {
        return activity.settings;
    }

    public static void triggerCleanResult(JunkCleanActivity activity) {
        activity.showCleanResult();
    }

    /**
     * headerContainer is not declared in this class, so it is inherited. showScanResult hides it
     * when the clean animation starts.
     */
    public static FrameLayout getHeaderFrame(JunkCleanActivity activity) {
        return activity.headerContainer;
    }

    public static void showTrashSize(JunkCleanActivity activity, ScanResult scanResult) {
        activity.updateTrashSize(scanResult);
    }

    public static long getDisplayedBytes(JunkCleanActivity activity) {
        return activity.displayedBytes;
    }

    public static long getShownBytes(JunkCleanActivity activity) {
        return activity.shownBytes;
    }

    public static ScanResult getCurrentItem(JunkCleanActivity activity) {
        return activity.currentItem;
    }

    public static ConstraintLayout getLottieLayout(JunkCleanActivity activity) {
        return activity.lottieLayout;
    }

    public static LottieAnimationView getScanAnimation(JunkCleanActivity activity) {
        return activity.scanAnimation;
    }

    public static void startPermissionCheck(JunkCleanActivity activity) {
        activity.checkPermissionAndScan();
    }

    /**
     * Returns the same value it stores. The cancelled-count path uses it to restore the store
     * total.
     */
    public static long setSelectedBytes(JunkCleanActivity activity, long bytes) {
        activity.selectedBytes = bytes;
        return bytes;
    }

    public static LottieAnimationView getCacheScanAnimation(JunkCleanActivity activity) {
        return activity.cacheScanAnimation;
    }
}
