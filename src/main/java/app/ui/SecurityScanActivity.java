/*
 * Runs a network security check followed by two speed stages, shows their progress, and hands the
 * collected values to the result page. onCreate binds the speed-test service, builds the views,
 * creates a detector only when connected, and registers a receiver whose actions fill the speed
 * and threat fields. The loading animation's first pre-draw starts detection, and CheckCallback
 * moves detector results onto the UI thread, swapping the scanner for the dashboard once every
 * item completes. launchResultActivity is guarded by resultShown, so the first of disconnection,
 * an unavailable result or the final speed step decides the exit.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCSecurityResultActivity;
import com.app.booster.ui.wifi.ProcessPoints;
import com.app.booster.ui.wifi.speedtest.SpeedTestService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络安全检测页面
 * 执行检测、展示检测进度并跳转结果页。
 */
public class SecurityScanActivity extends BaseActivity4 {

    public static final String TAG = StringDecoder.decode("");

    /** 入口类型 */
    private EntryType entryPoint = EntryType.OUTER_FUNC;
    /** 入口来源 */
    private String entrySource;
    /** 当前网络标识 */
    private String networkKey;

    /** 检测相关 */
    private NetworkDetector detector;
    /**
     * Rows are addressed by index: detector results use their own item index, while the broadcast
     * receiver marks rows 6 and 7 for the two speed stages.
     */
    private CheckingList checkList;

    /** 当前安全状态 */
    private SecurityState resultState;
    /** 是否已跳转结果页 */
    private boolean resultShown;

    /** 视图控件 */
    private View scannerView;
    private View dashboardView;
    private TextView speedText;
    private TextView unitText;
    /**
     * Its first pre-draw starts detection. It is replayed when all checks finish, and it is
     * reloaded with another asset when the first speed result arrives.
     */
    public LottieAnimationView loadingAnimation;
    private ViewGroup modulesContainer;

    /** 模块动画相关 */
    private ModuleViewHolder moduleLayout;
    /**
     * processPoints1 starts when every check has completed and processPoints2 when the first speed
     * result arrives; both are started with 600.
     */
    private ProcessPoints processPoints1;
    private ProcessPoints processPoints2;

    /** 网络速度测试 */
    public SpeedTestService speedTestService;
    /**
     * speedValue and unitValue come from the action mapped to index 4, and speedLabel and
     * unitLabel from index 6. They stay null if the page exits earlier and are forwarded unchanged
     * to the result page.
     */
    private String speedValue;
    private String speedLabel;
    private String unitValue;
    private String unitLabel;
    /**
     * Both default to 0 when the broadcast lacks the extra or never arrives, and both are
     * forwarded to the result page.
     */
    private long durationMs;
    private long startTimeMs;
    /**
     * Ping tests start as soon as the binder connects, independent of detection. Nothing is
     * cleared on disconnect, so speedTestService keeps its last value.
     */
    private final ServiceConnection speedTestConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            speedTestService = ((SpeedTestService.LocalBinder) service).getSpeedTestService();
            speedTestService.startPingTests();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** 广播回传的检测信息 */
    private int threatCount;
    /**
     * Filled only by the action mapped to index 0; otherwise the result page receives 0 and null.
     */
    private String gatewayAddress;
    private String networkLevel;

    /** 辅助 */
    private Handler handler;
    /**
     * Kept in a field so onDestroy can unregister it. initNetworkCheck, which every onCreate
     * calls, creates and registers it.
     */
    private BroadcastReceiver networkReceiver;

    /** 检测结果回调 */
    private static class CheckCallback implements ImageActionListener {
        /**
         * One instance counts completions for a whole detector run. Its fields are touched only
         * from tasks posted to the UI thread, so no locking is needed.
         */
        private final SecurityScanActivity activity;
        private final int moduleCount;
        private int completedCount;
        private boolean anyVulnerable;

        private CheckCallback(SecurityScanActivity activity) {
            this.activity = activity;
            // The item count is read once here, which is why startDetection builds this callback
            // only when detector is non-null.
            this.moduleCount = activity.detector.getCheckCount();
            completedCount = 0;
        }

        @Override
        public void onStart(int index) {
        }

        @Override
        public void onProgress(int index, DetectionResult result) {
        }

        @Override
        public void onComplete(int index, DetectionResult result) {
            // Result handling touches views and completedCount, so it is posted to the UI thread
            // rather than run on the detector's calling thread.
            activity.runOnUiThread(new ResultUpdateTask(this, result, index));
        }

        @Override
        public void onError(int index) {
            // An error only refreshes the row and does not add to completedCount. The dashboard
            // switch therefore waits until onComplete has arrived once for every item.
            activity.runOnUiThread(new ItemUpdateTask(this, index));
        }

        private static class ResultUpdateTask implements Runnable {
            private final CheckCallback callback;
            private final DetectionResult result;
            private final int index;

            ResultUpdateTask(CheckCallback callback, DetectionResult result, int index) {
                this.callback = callback;
                this.result = result;
                this.index = index;
            }

            /**
             * Runs 600 after the last check and does nothing if the service has not bound yet.
             */
            private void stopSpeedService() {
                if (callback.activity.speedTestService != null) {
                    callback.activity.speedTestService.startLatencyTest();
                }
            }

            @Override
            public void run() {
                // result.value must be a Boolean: a null unboxes to a NullPointerException and any
                // other type fails the cast.
                boolean isVulnerable = (Boolean) result.value;
                callback.anyVulnerable |= (Boolean) result.value;
                callback.activity.checkList.setItemResult(index, isVulnerable);
                // resultState starts as Safe from showSafeResult. A false result for item 0 sets
                // Unencrypted and scanning continues. A false result for item 1 sets Unavailable
                // and leaves at once. Example: item 0 false, then item 1 false, ends as
                // Unavailable.
                if (!isVulnerable && index == 0) {
                    callback.activity.resultState = SecurityState.Unencrypted;
                }
                if (!isVulnerable && index == 1) {
                    callback.activity.resultState = SecurityState.Unavailable;
                    callback.activity.launchResultActivity();
                }
                // The count still rises after an early launch; launchResultActivity ignores any
                // further calls.
                callback.completedCount = callback.completedCount + 1;
                // 全部检测项完成后切换到测速面板
                if (callback.completedCount == callback.moduleCount) {
                    // new Handler() binds to the current looper, which is the main one because
                    // runOnUiThread runs this task there.
                    new Handler().postDelayed(() -> stopSpeedService(), 600L);
                    callback.activity.loadingAnimation.playAnimation();
                    callback.activity.processPoints1.start(600L);
                    callback.activity.scannerView.setVisibility(View.GONE);
                    callback.activity.dashboardView.setVisibility(View.VISIBLE);
                    // The module shows whatever resultState the completed items left, such as Safe
                    // if none reported false.
                    callback.activity.moduleLayout.showState(callback.activity.resultState);
                }
            }

        }

        private static class ItemUpdateTask implements Runnable {
            private final CheckCallback callback;
            private final int index;

            ItemUpdateTask(CheckCallback callback, int index) {
                this.callback = callback;
                this.index = index;
            }

            @Override
            public void run() {
                // Refreshes the row without a final result, leaving completedCount unchanged.
                this.callback.activity.checkList.updateItem(index);
            }

        }
    }

    /** 通用广播接收器，处理各种动作回调 */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; an action matching no case leaves index at -1 and reaches
            // the empty default.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // 先按哈希值定位，再比对动作字符串
            int index = -1;
            // The hash narrows the candidates and equals confirms the match, since different
            // strings can share a hash. Each action maps to one index from 0 to 7, which the
            // second switch dispatches.
            switch (action.hashCode()) {
                case -2033456420:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 6;
                    }
                    break;
                case -1559405323:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 4;
                    }
                    break;
                case -1540995514:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 2;
                    }
                    break;
                case -1082934961:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 5;
                    }
                    break;
                case -876180755:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 3;
                    }
                    break;
                case -802594241:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 0;
                    }
                    break;
                case -135408100:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 1;
                    }
                    break;
                case 1401350216:
                    if (action.equals(StringDecoder.decode(""))) {
                        index = 7;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    // A missing count extra yields 0; missing string extras stay null.
                    threatCount = intent.getIntExtra(StringDecoder.decode(""), 0);
                    gatewayAddress = intent.getStringExtra(StringDecoder.decode(""));
                    networkLevel = intent.getStringExtra(StringDecoder.decode(""));
                    break;
                case 1:
                    // Ends the scan as Unavailable; a later launch request is ignored by the
                    // resultShown guard.
                    resultState = SecurityState.Unavailable;
                    launchResultActivity();
                    break;
                case 2:
                case 3:
                    // Indexes 2 and 3 share handling: only the live speed and unit text change,
                    // with no stored value or row update.
                    speedText.setText(intent.getStringExtra(StringDecoder.decode("")));
                    unitText.setText(intent.getStringExtra(StringDecoder.decode("")));
                    break;
                case 4:
                    // The first speed stage is final here: its values are stored for the result
                    // page, row 6 is marked, and the second progress indicator starts.
                    speedValue = intent.getStringExtra(StringDecoder.decode(""));
                    unitValue = intent.getStringExtra(StringDecoder.decode(""));
                    speedText.setText(speedValue);
                    unitText.setText(unitValue);
                    durationMs = intent.getLongExtra(StringDecoder.decode(""), 0L);
                    checkList.setItemResult(6, true);
                    moduleLayout.showFirstSpeed(speedValue, unitValue);
                    processPoints2.start(600L);
                    // The asset folder and animation are replaced before playAnimation, so the new
                    // asset is the one that plays.
                    loadingAnimation.setImageAssetsFolder(StringDecoder.decode(""));
                    loadingAnimation.setAnimation(StringDecoder.decode(""));
                    loadingAnimation.playAnimation();
                    break;
                case 5:
                    // An interim update for row 6 and the first-speed module, storing no values.
                    checkList.updateItem(6);
                    moduleLayout.updateFirstSpeed();
                    break;
                case 6:
                    // The second stage finishes the flow: values are stored, row 7 is marked, and
                    // the result page follows.
                    speedLabel = intent.getStringExtra(StringDecoder.decode(""));
                    unitLabel = intent.getStringExtra(StringDecoder.decode(""));
                    speedText.setText(speedLabel);
                    unitText.setText(unitLabel);
                    startTimeMs = intent.getLongExtra(StringDecoder.decode(""), 0L);
                    checkList.setItemResult(7, true);
                    moduleLayout.showSecondSpeed(speedLabel, unitLabel);
                    // handler already exists because initNetworkCheck runs in onCreate before this
                    // receiver is registered. The 500 delay lets the second-speed module appear
                    // before leaving.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchResultActivity();
                        }
                    }, 500L);
                    break;
                case 7:
                    // An interim update for row 7 and the second-speed module.
                    checkList.updateItem(7);
                    moduleLayout.updateSecondSpeed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_security_scan);
        // The status bar colour is set directly on the window after the content view.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_3CA6FE));

        // 初始化返回按钮和标题
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackClick(v));
        ((TextView) findViewById(R.id.title_text)).setText(R.string.network_detect);

        // 解析入口参数
        Intent intent = getIntent();
        // EntryType.valueOf throws on a name that matches no constant; a missing or empty extra
        // keeps OUTER_FUNC.
        if (intent != null) {
            String ep = intent.getStringExtra(StringDecoder.decode(""));
            entrySource = intent.getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(ep)) {
                entryPoint = EntryType.valueOf(ep);
            }
        }

        // 绑定测速服务
        bindService(new Intent(this, SpeedTestService.class), speedTestConnection, BIND_AUTO_CREATE);

        // 初始化视图
        initViews();

        // 网络检测预处理
        initNetworkCheck();

        // 标记存在时清除标记并发送广播
        if (ActionFlag.isSet(BoostApplication.getInstance())) {
            // The flag is cleared before the explicit broadcast to AppActionReceiver, so a later
            // onCreate skips this block.
            ActionFlag.set(this, false);
            Intent widgetRefreshIntent = new Intent(this, AppActionReceiver.class);
            widgetRefreshIntent.setAction(StringDecoder.decode(""));
            widgetRefreshIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            sendBroadcast(widgetRefreshIntent);
        }

        // 加载广告
        if (!BoostApplication.refreshBoostState()
                && RiskConfig.getRule(AdConfig4.RiskLevel.WIFI_RESULT_LEVEL).enabled) {
            // Loads only when refreshBoostState returns false and the rule for WIFI_RESULT_LEVEL
            // is enabled.
            AdManager2.getInstance().loadAdSimple(this, AdConfig4.getInstance().getAdUnit(), null,
                    StringDecoder.decode(""), true);
        }

        // 注册通用广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        // Registered last, after initViews and initNetworkCheck, so the views, checkList,
        // moduleLayout and handler that the receiver uses already exist.
        registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Every onCreate registers both receivers and binds the service, so each release here has
        // a matching registration.
        unregisterReceiver(networkReceiver);
        unregisterReceiver(actionReceiver);
        unbindService(speedTestConnection);
        // detector is null when there was no connection at creation.
        if (detector != null) {
            detector.cancel();
        }
        super.onDestroy();
    }

    /** 初始化网络检测 */
    private void initNetworkCheck() {
        // Captured before detection and later saved with the result state in the usage report.
        networkKey = NetworkUtils2.getNetworkKey(this);
        // Any broadcast that finds the connection down ends the scan as Unavailable.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!NetworkUtils2.isConnected(context)) {
                    resultState = SecurityState.Unavailable;
                    launchResultActivity();
                }
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(StringDecoder.decode("")));
        // Created on the main thread, so the delayed launch posted by the receiver runs there.
        handler = new Handler();
        // Offline at creation means no detector is created and the result page opens at once with
        // Unavailable.
        if (NetworkUtils2.isConnected(this)) {
            detector = DetectorFactory.create(NetworkUtils2.getNetworkInfo(this));
        } else {
            resultState = SecurityState.Unavailable;
            launchResultActivity();
        }
    }

    /** 初始化视图 */
    private void initViews() {
        scannerView = findViewById(R.id.scanner);
        dashboardView = findViewById(R.id.dashboard);
        // Speed and unit text are looked up inside the dashboard, which stays hidden until all
        // checks complete.
        speedText = dashboardView.findViewById(R.id.speed);
        unitText = dashboardView.findViewById(R.id.unit);

        checkList = new CheckingList(findViewById(R.id.checking_list));
        modulesContainer = findViewById(R.id.modules);
        moduleLayout = new ModuleViewHolder(modulesContainer);
        // As a transition group the container is treated as one unit by activity transitions.
        modulesContainer.setTransitionName(StringDecoder.decode(""));
        modulesContainer.setTransitionGroup(true);

        processPoints1 = findViewById(R.id.process_points1);
        processPoints2 = findViewById(R.id.process_points2);
        loadingAnimation = findViewById(R.id.lav_load);
        loadingAnimation.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so showSafeResult runs once, when
                // layout is done and the first frame is about to draw. Returning true lets that
                // frame draw.
                loadingAnimation.getViewTreeObserver().removeOnPreDrawListener(this);
                SecurityScanActivity.this.showSafeResult();
                return true;
            }
        });
    }

    /** 返回按钮点击 */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /** 发起结果页跳转 */
    private void launchResultActivity() {
        // Every exit path calls this method, so this flag makes the first caller win and keeps the
        // result page from opening twice.
        if (resultShown) {
            return;
        }
        resultShown = true;
        final int[] loc = new int[2];
        // loc[1] is the modules container's top in window coordinates, which is sent in the
        // intent.
        findViewById(R.id.modules).getLocationInWindow(loc);
        // A JSON error is swallowed: the report is skipped but navigation still proceeds.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), networkKey);
            json.put(StringDecoder.decode(""), resultState.key);
            UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), json.toString());
        } catch (JSONException e) {
        }

        Intent intent = new Intent(this, YDCSecurityResultActivity.class);
        intent.putExtra(StringDecoder.decode(""), entrySource);
        intent.putExtra(StringDecoder.decode(""), resultState.key);
        intent.putExtra(StringDecoder.decode(""), speedValue);
        intent.putExtra(StringDecoder.decode(""), speedLabel);
        intent.putExtra(StringDecoder.decode(""), unitValue);
        intent.putExtra(StringDecoder.decode(""), unitLabel);
        intent.putExtra(StringDecoder.decode(""), loc[1]);
        intent.putExtra(StringDecoder.decode(""), durationMs);
        intent.putExtra(StringDecoder.decode(""), startTimeMs);
        intent.putExtra(StringDecoder.decode(""), entryPoint.name());
        intent.putExtra(StringDecoder.decode(""), threatCount);
        intent.putExtra(StringDecoder.decode(""), gatewayAddress);
        intent.putExtra(StringDecoder.decode(""), networkLevel);
        findViewById(R.id.rootViewGroup);
        // Finishing after startActivity removes the scan page from the back stack.
        startActivity(intent);
        finish();
    }

    /** 首帧绘制前播放检测动画并开始检测 */
    private void showSafeResult() {
        LottieAnimationView animationView = findViewById(R.id.lav_detect);
        animationView.playAnimation();
        // Safe is the starting state; ResultUpdateTask or a disconnect may replace it.
        resultState = SecurityState.Safe;
        startDetection();
        // The duration grows with the item count: with 4 items, 4 * 500 + 500 = 2500.
        moduleLayout.animateModules(detector.getCheckCount() * 500 + 500);
    }

    /** 启动检测 */
    private void startDetection() {
        if (detector == null) {
            return;
        }
        // The listener is attached before start, so CheckCallback receives results from the first
        // item.
        detector.setListener(new CheckCallback(this));
        detector.start();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the dialog's stop action goes through exitScan.
        showExitDialog();
    }

    /** 显示退出确认弹窗 */
    public void showExitDialog() {
        DialogBuilder builder = new DialogBuilder();
        builder.setContext(this);
        builder.setTitle(getResources().getString(R.string.exit_hint_title));
        builder.setMessage(getResources().getString(R.string.exit_hint_desc));
        builder.setContinueText(getResources().getString(R.string.exit_hint_goon));
        builder.setStopText(getResources().getString(R.string.exit_hint_stop));
        builder.setContinueAction(null);
        // Only the stop action does anything; the continue action is null.
        builder.setStopAction(() -> exitScan());
        DialogFactory.create(builder).show();
    }

    /** 停止检测并退出页面 */
    private void exitScan() {
        detector.cancel();
        if (speedTestService != null) {
            // Speed tests are stopped only if the service has bound.
            speedTestService.stopTests();
        }
        UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        AdManager2.getInstance().loadAd3(this, null, AdConfig4.getInstance().getAdUnit(), StringDecoder.decode(""));
        PrefsStore.getInstance().setFlagM0(true);
        // The page finishes without the result page, and resultShown stays false.
        finish();
    }
}
