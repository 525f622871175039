package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.orange.apple.R;
import com.orange.apple.activity.YDCScLsSCActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenActivity2 extends AppCompatActivity {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_PAGER = 1;
    public final static String EXTRA_MODE = StringDecoder.decode("");
    private static final String EVENT_NAME = StringDecoder.decode("");
    private static final int DEFAULT_OFFSET = 0;

    public int mode;
    public boolean destroyed = false;
    private final String tag = getClass().getSimpleName();
    private long lastReceiveTime = 0;
    private boolean receiverLaunched = false;
    private ScreenOffReceiver screenReceiver;
    private int delayPercent = DEFAULT_OFFSET;
    private long startTime;
    private boolean userTouched = false;

    // 避免内存泄漏
    private final Handler timeoutHandler = new LockTimeoutHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            userTouched = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        long time = System.currentTimeMillis() - startTime;
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), time);
            object.put(StringDecoder.decode(""), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdController.getInstance(this).reportEvent(this, EVENT_NAME, object);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int sdk = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);
        ActivityHelper.prepareWindow(this);

        AdController.lockScreenFlag = false;
        AdController.lockScreenType = 1;
        AdController.lockScreenLevel = 4;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityHelper.applyWindowStyle(this);

        registerScreenReceiver();

        Window window = getWindow();
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_DEFAULT);

        if (!Build.BRAND.toLowerCase().contains(StringDecoder.decode("")) || DeviceHelper.getNotchHeight(getApplication()) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // 沉浸式隐藏导航栏
        if (DeviceUtils.shouldHideNavigation() && sdk >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        if (sdk >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }

        setContentView(R.layout.activity_lock_screen);
        AdConfig2 config = AdController.getInstance(this).getConfig(AdController.lockScreenConfigId);
        if (config != null) {
            delayPercent = config.pagerPercent;
        }
        Fragment fragment = null;
        switch (mode) {
            case MODE_DEFAULT: {
                // 装载锁屏 V1
                AdPreferences.getInstance(this).setLevelV(1);
                fragment = new LockScreenFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.root_view, fragment)
                        .commitAllowingStateLoss();
                break;
            }
            case MODE_PAGER: {
                // 装载锁屏 V0
                AdPreferences.getInstance(this).setLevelV(0);
                boolean isViewPager = rollPercent(delayPercent);
                fragment = SweetCandyFragment.newInstance(!isViewPager);
                if (isViewPager) {
                    showViewPager(fragment);
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.root_view, fragment)
                            .commitAllowingStateLoss();
                }
                break;
            }
        }
        startTime = System.currentTimeMillis();
        if (fragment == null) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Logger5.enabled) {
            Logger5.log(tag, StringDecoder.decode(""));
        }
        if (!isFinishing()) {
            if (!userTouched) {
                if (Logger5.enabled) {
                    Logger5.log(tag, StringDecoder.decode("") + destroyed);
                }
                PowerManager manager = (PowerManager) getSystemService(StringDecoder.decode(""));
                // 如果 Activity 没有销毁
                if (!destroyed) {
                    // 当前屏幕是开启状态
                    if (manager.isScreenOn()) {
                        timeoutHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
        userTouched = false;
    }

    @Override
    public void onDestroy() {
        if (Logger5.enabled) {
            Logger5.log(tag, StringDecoder.decode(""));
        }
        destroyed = true;
        AdController.release(this);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lastReceiveTime = 0;
        String from = intent.getStringExtra(StringDecoder.decode(""));
        if (TextUtils.equals(from, StringDecoder.decode(""))) {
            if (Logger5.enabled) {
                Logger5.log(tag, StringDecoder.decode(""));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showViewPager(Fragment fragment) {
        ViewPager2 viewPager = findViewById(R.id.vp_fragment_manager);
        viewPager.setVisibility(View.VISIBLE);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LockFragments.create());
        fragments.add(fragment);

        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    viewPager.setUserInputEnabled(false);
                    setReceiverLaunched(LockScreenActivity2.this, true);
                }
            }
        });

        viewPager.setPageTransformer(new DepthPageTransformer());
        viewPager.setAdapter(new LockPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        viewPager.setCurrentItem(1, false);
    }

    private boolean rollPercent(int percent) {
        Random random = new Random();
        return random.nextInt(100) < percent;
    }

    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            screenReceiver = new ScreenOffReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }

    public static void triggerTimeout(LockScreenActivity2 lockActivity) {
        lockActivity.startLockScreenActivity();
    }

    public static long getLastReceiveTime(LockScreenActivity2 lockActivity) {
        return lockActivity.lastReceiveTime;
    }

    public static long setLastReceiveTime(LockScreenActivity2 lockActivity, long time) {
        lockActivity.lastReceiveTime = time;
        return lockActivity.lastReceiveTime;
    }

    public static boolean isReceiverLaunched(LockScreenActivity2 lockActivity) {
        return lockActivity.receiverLaunched;
    }

    public static boolean setReceiverLaunched(LockScreenActivity2 lockActivity, boolean launched) {
        lockActivity.receiverLaunched = launched;
        return lockActivity.receiverLaunched;
    }

    private void startLockScreenActivity() {
        Intent intent = new Intent(getApplication(), YDCScLsSCActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        String from = StringDecoder.decode("");
        intent.putExtra(StringDecoder.decode(""), from);
        startActivity(intent);
    }

    public static class LockTimeoutHandler extends Handler {

        private WeakReference<LockScreenActivity2> activityRef;

        public LockTimeoutHandler(LockScreenActivity2 lockScreenActivity) {
            activityRef = new WeakReference<>(lockScreenActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                LockScreenActivity2 lockActivity = activityRef.get();
                if (lockActivity != null && !lockActivity.isFinishing() && !lockActivity.isDestroyed()) {
                    triggerTimeout(lockActivity);
                }
            }
        }
    }

    public static class ScreenOffReceiver extends BroadcastReceiver {

        public WeakReference<LockScreenActivity2> activityRef;

        public ScreenOffReceiver(LockScreenActivity2 lockActivity) {
            activityRef = new WeakReference<>(lockActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LockScreenActivity2 lockActivity = activityRef.get();
            if (lockActivity == null) {
                return;
            }
            boolean isLockScreenListenerIntent = IntentChecker.isLockScreenIntentExtended(intent);
            if (isLockScreenListenerIntent) {
                long delta = System.currentTimeMillis() - getLastReceiveTime(lockActivity);
                if (delta > 1000) {
                    // 锁屏已经拉起
                    if (isReceiverLaunched(lockActivity)) {
                        return;
                    }
                    Intent lockScreenIntent = new Intent(context, YDCScLsSCActivity.class);
                    lockScreenIntent.putExtra(StringDecoder.decode(""), lockActivity.mode);
                    AdController.getInstance(context).startActivity(context, YDCScLsSCActivity.class, lockScreenIntent);
                    setLastReceiveTime(lockActivity, System.currentTimeMillis());
                }
            }
        }
    }

    public static class LockPagerAdapter extends FragmentStateAdapter {

        private final List<Fragment> fragments;

        public LockPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> datas) {
            super(fragmentManager, lifecycle);
            fragments = datas;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
