/*
 * Shows a full-screen lock over a protected app. onCreate checks that the locker service exists
 * and registers a close receiver. It then builds the views, picks a pattern or PIN lock fragment,
 * loads a background image off the main thread, and shows either an ad or the locked app's icon.
 * Lock results arrive through the view model's state live data and through event-bus events: a
 * success runs unlockApp, and a failure counts the attempt and may start vibration through
 * VibrationHandler. lockedPackage, read from the launching intent, feeds the icon, name, unlock
 * and verification paths, and finish and onDestroy both release the receiver and the event-bus
 * registration.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.module.locker.LockAppAdView;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.YDCLockVerifyActivity;
import com.app.booster.ui.activity.YDCLockerAnswerSetActivity;
import com.fl.ad.FLAdLoader;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int MENU_SETTING_ID = 1;
    private static final int ID_NONE = 0;
    /**
     * Extra set to true on the verify-screen intent launched from the "not lock oneself app" popup
     * item.
     */
    public static final String EXTRA_FLAG = StringDecoder.decode("");
    private final String tag = getClass().getSimpleName();
    /**
     * Also serves as a marker: it stays null when onCreate bailed out early, and onNewIntent
     * checks it to skip an activity whose views were never built.
     */
    private CloseReceiver closeReceiver;
    private MediaPlayer mediaPlayer;
    private LockViewModel lockViewModel;
    private Fragment lockFragment;
    private String lockedPackage;
    private ConstraintLayout constraintLayout;
    private ImageView bigIconView;
    private ImageView smallIconView;
    private FrameLayout adContainer;
    private Vibrator vibrator;
    /**
     * Message 0 sent here starts vibration; the handler holds this activity only weakly.
     */
    private final Handler handler = new VibrationHandler(this);
    private ImageView settingView;
    private TextView appNameView;
    private PopupWindow popupWindow;

    private Intent nextIntent;
    /**
     * The background-loading subscription; it is disposed before each new load and in finish, so
     * at most one load is live and none outlives the screen.
     */
    private Disposable disposable;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockerService lockerService = LockerService.getInstance();
        // With no locker service the screen sends the user home and finishes at once, leaving
        // every view and the receiver unset.
        if (lockerService == null) {
            exitLock(false);
            return;
        }

        lockerService.markShown();
        lockerService.onLockActivityCreated();

        closeReceiver = new CloseReceiver();
        // Lets system broadcasts close the lock while it is up; releaseReceivers undoes this
        // registration.
        registerReceiver(closeReceiver, new IntentFilter(StringDecoder.decode("")));

        setContentView(R.layout.lock_service_view_layout);
        // The view model must exist before initViews, which reads the lock type from it to choose
        // the fragment.
        lockViewModel = new ViewModelProvider(this).get(LockViewModel.class);

        initViews();
        // lockedPackage has to be read before the icon and app-name calls further down, which look
        // it up in the package manager.
        readIntentExtras();
        loadBackground();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        constraintLayout.startAnimation(anim);

        // The lock fragment reports through this live data: false means a failed attempt, true
        // means the lock was passed.
        lockViewModel.getStateLiveData().observe(this, this::onLockStateChanged);
        // When an ad is allowed it is loaded at the first pre-draw, after the window is laid out;
        // otherwise the locked app's icon fills the small icon slot.
        if (shouldShowAd()) {
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes it fire once only; returning true lets
                    // that frame draw.
                    getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                    String test = StringDecoder.decode("");
                    if (!test.equals(StringDecoder.decode(""))) {
                        loadAd();
                    }
                    return true;
                }
            });

        } else {
            smallIconView.setImageDrawable(loadAppIcon(lockedPackage));
            smallIconView.setVisibility(View.VISIBLE);
        }
        showAppName(lockedPackage);
        // Registered last, so event handlers only run once the fields they use are set.
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the settings icon and the four popup items built in createPopupWindow.
        switch (v.getId()) {
            case R.id.iv_setting:
                showPopupMenu();
                break;
            case R.id.tv_forget_password:
                dismissPopup();
                nextIntent = new Intent(LockScreenActivity.this, YDCLockerAnswerSetActivity.class);
                nextIntent.putExtra(StringDecoder.decode(""), true);
                // Marks the lock session inactive while the answer-setting screen is open;
                // onResume sets it active again on return.
                LockSessionTracker.tracker.setActive(false);
                startActivity(nextIntent);
                break;
            case R.id.tv_not_see:
                // Flips the stored not-see setting. Only a PIN fragment is refreshed so it redraws
                // with the new value.
                LockManager.getInstance().setNotSeeEnabled(!LockManager.getInstance().isNotSeeEnabled());
                if (lockFragment instanceof PinLockFragment) {
                    PinLockFragment pinLockFragment = (PinLockFragment) lockFragment;
                    pinLockFragment.refresh();
                }
                dismissPopup();
                break;
            case R.id.tv_lock_setting:
                nextIntent = new Intent(LockScreenActivity.this, YDCLockVerifyActivity.class);
                nextIntent.putExtra(StringDecoder.decode(""), true);
                startActivity(nextIntent);
                dismissPopup();
                break;
            case R.id.tv_not_lock_oneself_app:
                nextIntent = new Intent(LockScreenActivity.this, YDCLockVerifyActivity.class);
                nextIntent.putExtra(EXTRA_FLAG, true);
                startActivity(nextIntent);
                dismissPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null receiver means onCreate exited early and no views exist, so the new intent is
        // ignored.
        if (closeReceiver == null) {
            return;
        }
        // setIntent is needed so readIntentExtras sees the new intent's locked package; the
        // background is then reloaded.
        setIntent(intent);
        readIntentExtras();
        loadBackground();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SETTING_ID, 0, R.string.menu_setting);
        menu.add(0, 2, 0, R.string.lock_find_password);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a real close tells LockerService that the lock was dismissed; a pause caused by
        // opening a popup-launched screen does not.
        if (isFinishing()) {
            Intent intent = new Intent(this, LockerService.class);
            intent.setAction(LockerService.ACTION_LOCK_CLOSED);
            startService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LockSessionTracker.tracker.setActive(true);
    }

    @Override
    public void finish() {
        // Cleanup runs here, as soon as closing starts, rather than waiting for onDestroy. The
        // vibrator is cancelled, which also stops the repeating pattern from startVibration.
        super.finish();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        releaseReceivers();
    }

    // Destroyed without finish() (a configuration change) the screen still lets go of its receiver and the event bus
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReceivers();
    }

    private void releaseReceivers() {
        if (closeReceiver != null) {
            // unregisterReceiver throws when the receiver is no longer registered. finish and
            // onDestroy can both reach this method, so the exception from the second call is
            // swallowed.
            try {
                unregisterReceiver(closeReceiver);
            } catch (Exception e) {

            }
        }

        EventBusHelper.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the locked app: it sends the user home and slides the lock down.
        exitLock(false);
    }

    private void initViews() {
        constraintLayout = findViewById(R.id.lock_root_view);
        // The popup is built once, so the visibility of its items is fixed when the screen is
        // created.
        createPopupWindow();
        bigIconView = findViewById(R.id.iv_big_icon);
        smallIconView = findViewById(R.id.iv_app_icon);
        adContainer = findViewById(R.id.fl_ad_container);
        settingView = findViewById(R.id.iv_setting);
        settingView.setOnClickListener(this);
        appNameView = findViewById(R.id.tv_app_name);

        // A recreated screen keeps the lock that was restored with it
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.lock_lock_view);
        if (restored != null) {
            lockFragment = restored;
        } else if (lockViewModel.getLockType() == 1) {
            lockFragment = new PatternLockFragment();
        } else {
            lockFragment = new PinLockFragment();
        }

        // The fragment is added only when none was restored, so a recreated screen does not stack
        // a second lock in the container. commitAllowingStateLoss keeps the commit from throwing
        // if state was already saved.
        if (restored == null) getSupportFragmentManager().beginTransaction().add(R.id.lock_lock_view, lockFragment, StringDecoder.decode("")).commitAllowingStateLoss();
    }

    private void createPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.layout_lock_app_pop_window, null, false);
        TextView forgetPasswordView = contentView.findViewById(R.id.tv_forget_password);
        TextView notSeeView = contentView.findViewById(R.id.tv_not_see);
        TextView lockSetTextView = contentView.findViewById(R.id.tv_lock_setting);
        TextView notLockTextView = contentView.findViewById(R.id.tv_not_lock_oneself_app);
        forgetPasswordView.setOnClickListener(this);
        notSeeView.setOnClickListener(this);
        lockSetTextView.setOnClickListener(this);
        notLockTextView.setOnClickListener(this);

        // 如果没有，就没有“找回密码”这一项
        if (AnimationPrefs.loadSavedPair() == null) {
            forgetPasswordView.setVisibility(View.GONE);
        } else {
            forgetPasswordView.setVisibility(View.VISIBLE);
        }

        // The not-see item is offered only while the stored count is zero.
        if (LockManager.getInstance().getNotSeeCount() == 0) {
            notSeeView.setVisibility(View.VISIBLE);
        } else {
            notSeeView.setVisibility(View.GONE);
        }

        // The popup is not focusable, and its width is fixed at 120 dp. A background drawable
        // together with setOutsideTouchable lets a touch outside the popup close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setWidth(AdConfig.dp(this, 120));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    private boolean shouldShowAd() {
        // All conditions must hold at once. The two time gaps are converted as minutes: a value of
        // 5 requires more than 300000 ms since the last lock and since the last ad. With a daily
        // limit of 3 and 3 ads already counted, no ad is shown.
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.LOCK_APP);
        int showCount = LockManager.getInstance().getAdCount();
        boolean result = !BoostApplication.refreshBoostState() &&
                BoostApplication.isBoostEnabled() &&
                rule.isConditionMet() &&
                ((System.currentTimeMillis() - AppConfig.getInstance().getLastLockTime()) > rule.intervalSeconds * 60 * 1000) &&
                ((System.currentTimeMillis() - LockManager.getInstance().getLastAdTime()) > rule.cooldownSeconds * 60 * 1000) &&
                rule.dailyLimit > showCount;

        return result;
    }

    private void onLockReset() {

    }

    private void onLockStateChanged(Boolean state) {
        // false means a wrong attempt, and LockerService's attempt counter is increased.
        if (!state) {
            onLockReset();
            LockerService.incrementCount();
            LockerService.getCount();
            // With no locked package, or when the lock covers this app itself, the counter is
            // reset and no vibration is started.
            if (lockedPackage == null || lockedPackage.equals(getPackageName())) {
                LockerService.setCount(0);
                return;
            }

            // Vibration on failure depends on a stored boolean setting that defaults to off.
            if (LockManager.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                handler.sendEmptyMessage(0);
            }

            // A second stored setting, default on, decides whether failures keep accumulating;
            // when it is off the counter is reset after every failure.
            if (!LockManager.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                // 复位
                LockerService.setCount(0);
                return;
            }
        } else {
            unlockApp();
        }
    }

    private AdViewFactory createAdView() {
        return new AdViewFactory(new LockAppAdView(this));
    }

    private void emitWallpaper(SerializedSubject it) throws Exception {
        // Runs on the IO scheduler; it emits one bitmap and never completes, so the subscription
        // ends only when disposed.
        Bitmap bitmap = WallpaperLoader.load(LockScreenActivity.this);
        it.onNext(bitmap);
    }

    private void showBigIcon(Bitmap it) throws Exception {
        bigIconView.setImageBitmap(it);
    }

    /**
     * 透明叠加: bColor(透明度 bAlpha) 叠加在 tColor(透明度 tAlpha) 之上
     *
     * @return 不透明的混合颜色
     */
    public static int blendColor(int tColor, float tAlpha, int bColor, float bAlpha) {
        // Standard "over" compositing. The result alpha is tA + bA - tA*bA, and each channel is
        // (b*bA + t*tA*(1-bA)) / alpha. The alpha bits of both colour ints are ignored. Example:
        // white at 1.0 under black at 0.5 gives alpha 1 and a red channel of (0 + 255 - 127.5) / 1
        // = 127.5, which is cast to 127. If both alphas are 0, the division is 0/0, giving NaN,
        // which casts to 0.
        float tR = (tColor >> 16 & 0xFF) * tAlpha;
        float alpha = tAlpha - tAlpha * bAlpha + bAlpha;
        float tG = (tColor >> 8 & 0xFF) * tAlpha;
        float tB = (tColor & 0xFF) * tAlpha;

        float blendR = ((bColor >> 16 & 0xFF) * bAlpha + tR - tR * bAlpha) / alpha;
        float blendG = ((bColor >> 8 & 0xFF) * bAlpha + tG - tG * bAlpha) / alpha;
        float blendB = ((bColor >> 0 & 0xFF) * bAlpha + tB - tB * bAlpha) / alpha;

        return Color.argb(0xFF, (int) blendR, (int) blendG, (int) blendB);
    }

    private void loadAd() {
        // The ad height is 85% of the screen width.
        FLAdLoader adLoader = new FLAdLoader.Builder(this)
                .setExpressHeight((int) (AdConfig.getScreenWidth() * 0.85))
                .setSlotId(StringDecoder.decode(""))
                .setPlacement(StringDecoder.decode(""))
                .build();
        // The container is shown before loading; onAdFailed hides it again and falls back to the
        // app icon.
        adContainer.setVisibility(View.VISIBLE);
        adLoader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdFailed(AdError error) {
                super.onAdFailed(error);
                adContainer.setVisibility(View.GONE);
                smallIconView.setImageDrawable(loadAppIcon(LockScreenActivity.this.lockedPackage));
                smallIconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LockManager.getInstance().recordAdShown();
                LockManager.getInstance().resetAdState();
                reportLockEvent();
            }
        });
        // The supplier is called by the loader each time it needs an ad view, and each call builds
        // a new LockAppAdView.
        adLoader.loadAutoRefreshAd(this, adContainer, () -> createAdView(), RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK));
    }

    private void reportLockEvent() {
        JSONObject object = new JSONObject();
        // A JSONException skips both the event and the log line.
        try {
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            AdSdk.getInstance(getApplication()).getEventListener().sendEvent(StringDecoder.decode(""), object);
            Logger6.log(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
        }
    }

    private void loadBackground() {
        // Disposing the previous load first keeps a reload from onNewIntent from racing an older
        // one to bigIconView.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Observable producer;
        ThrowingConsumer consumer;
        // If the permission is granted, the wallpaper is loaded; otherwise a blurred default
        // drawable is used. Both results end up in bigIconView on the main thread.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            producer = Observable.create(LockScreenActivity.this::emitWallpaper)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadSchedulers.mainThread());
            consumer = (ThrowingConsumer<Bitmap>) bitmap -> showBigIcon(bitmap);
        } else {
            producer = Observable.create(LockScreenActivity.this::emitBlurredBackground)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadSchedulers.mainThread());
            consumer = (ThrowingConsumer<Bitmap>) bitmap -> showBlurredBackground(bitmap);
        }

        // Errors go to an empty consumer, so a failed load leaves the background as it was.
        disposable = producer.subscribe(
                consumer,
                ErrorConsumer.emptyConsumer()
        );
    }

    private void emitBlurredBackground(SerializedSubject it) throws Exception {
        BlurTransform transform = new BlurTransform(this);
        // 高斯模糊的默认背景
        int defResId = R.drawable.lock_assist_bg;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), defResId);
        // Blurred with radius 25 on the IO thread before being emitted.
        bitmap = transform.blur(25, bitmap);
        it.onNext(bitmap);
    }

    private void showBlurredBackground(Bitmap it) throws Exception {
        bigIconView.setImageBitmap(it);
    }


    private void showPopupMenu() {
        // The not-see label is rewritten on every opening so that it matches the current setting.
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (LockManager.getInstance().isNotSeeEnabled()) {
                ((TextView) popupWindow.getContentView().findViewById(R.id.tv_not_see)).setText(StringDecoder.decode(""));
            } else {
                ((TextView) popupWindow.getContentView().findViewById(R.id.tv_not_see)).setText(StringDecoder.decode(""));
            }
            // The offsets are in pixels, not dp.
            popupWindow.showAsDropDown(settingView, -270, -80);
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showAppName(String packageName) {
        PackageManager packageManager = getPackageManager();
        String first = "";
        try {
            // If the package is not found, the name view keeps its previous text.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            first = info.loadLabel(packageManager).toString();
            appNameView.setText(first);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void exitLock(boolean isOnUnlock) {
        int anim;
        // When not unlocking, a home intent in a new task covers the locked app, the usage monitor
        // is told of the change, and the screen slides down. When unlocking, the screen slides up
        // to reveal the app.
        if (!isOnUnlock) {
            Intent home = new Intent(StringDecoder.decode(""));
            home.addCategory(StringDecoder.decode(""));
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);

            UsageMonitor monitor = UsageMonitor.getInstance();
            if (monitor != null) {
                monitor.onAppChanged(StringDecoder.decode(""));
            }

            anim = R.anim.slide_out_down;
            finish();
        } else {
            anim = R.anim.slide_out_up;
            finish();
        }
        // An enter animation of 0 means only the exit animation plays.
        overridePendingTransition(0, anim);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockEvent(FlagHolder event) {
        // Only an event whose flag is set unlocks; others are ignored.
        if (event.getEnabled()) {
            unlockApp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissEvent(EmptyHolder event) {
        // A dismiss event leaves as an unlock does, without sending the user home.
        exitLock(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordVerified(FlagHolder2 event) {
        // Marks the package as verified and finishes without the exit animation that exitLock
        // would apply.
        if (event.getEnabled()) {
            LockManager.markVerified(this, lockedPackage);
            finish();
        }
    }

    public void unlockApp() {
        LockManager.recordUnlock(this, lockedPackage);
        // The package name is stored under a preference key only when it is another app's.
        if (lockedPackage != null && !lockedPackage.equals(getPackageName())) {
            LockManager.getInstance().putString(StringDecoder.decode(""), lockedPackage);
        }
        // A successful unlock clears the failed-attempt counter.
        LockerService.setCount(0);
        exitLock(true);
    }

    public void startVibration() {
        // Vibration starts at most once per screen. The pattern [1000, 1000] with repeat index 0
        // waits 1 s, vibrates for 1 s, and loops until finish cancels it.
        if (vibrator != null) {
            return;
        }
        vibrator = (Vibrator) getApplication().getSystemService(StringDecoder.decode(""));
        long[] pattern = {1000, 1000};
        vibrator.vibrate(pattern, 0);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Leaves lockedPackage unchanged when there is no intent.
        if (intent == null) {
            return;
        }
        lockedPackage = intent.getStringExtra(LockerService.EXTRA_LOCKED_PACKAGE);
    }

    private Drawable loadAppIcon(String packageName) {
        PackageManager packageManager = getPackageManager();
        Drawable icon = null;
        // Returns null when the package is not found, and setImageDrawable(null) then clears the
        // icon view.
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon = packageManager.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one registered action is handled. Each of the two matching reason extras
            // finishes the lock and clears the usage monitor's last package.
            if (!TextUtils.equals(intent.getAction(), StringDecoder.decode(""))) {
                return;
            }

            String reason = intent.getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(reason)) {
                finish();
                UsageMonitor.getInstance().lastPackage = null;
            }
            if (StringDecoder.decode("").equals(reason)) {
                finish();
                UsageMonitor.getInstance().lastPackage = null;
            }
        }
    }

    public static class VibrationHandler extends Handler {
        /**
         * The weak reference lets a pending message not keep a closed activity alive; messages
         * after finishing are dropped.
         */
        private final WeakReference<LockScreenActivity> activity;

        public VibrationHandler(LockScreenActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LockScreenActivity activity = this.activity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case ID_NONE:
                    activity.startVibration();
                    break;
                default:
                    break;
            }
        }
    }

    public void startWrongAnimation(View view) {
        // A horizontal shake for the view after a wrong entry. Resetting at start restarts it
        // cleanly if it is triggered again.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.trans_hori);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                anim.reset();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(anim);
    }

}
