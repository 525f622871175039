package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orange.apple.R;
import com.orange.apple.SlideUpLockScreen;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenFragment extends Fragment implements View.OnClickListener {
    private static final int MSG_UPDATE_TIME = 6, MSG_RETRY_AD = 7, MSG_REFRESH_AD = 8;
    public static final String adPlacement = StringDecoder.decode("");
    private static final String logTag = StringDecoder.decode("") + LockScreenActivity2.class.getSimpleName();
    private final Handler handler = new LockScreenHandler(this);
    private final AtomicInteger showCount = new AtomicInteger();
    private SlideUpLockScreen slideUpView;
    private TextView closeView;
    private ViewGroup adContainer;
    private FrameLayout adFrame;
    private LinearLayout pageContent;
    private long lastPauseTime, lastAdLoadTime, lastWakeTime;
    private String placement, fallbackPlacement;
    private int mode;
    private LockScreenAdListener adListener;

    public static Handler getHandler(LockScreenFragment f) {
        return f.handler;
    }

    public static void retryShowAd(LockScreenFragment f) {
        f.tryShowAd();
    }

    public static ViewGroup getAdContainer(LockScreenFragment f) {
        return f.adContainer;
    }

    public static LockScreenAdListener getAdListener(LockScreenFragment f) {
        return f.adListener;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static long setLastAdLoadTime(LockScreenFragment f, long time) {
        f.lastAdLoadTime = time;
        return time;
    }

    public static AtomicInteger getShowCount(LockScreenFragment f) {
        return f.showCount;
    }

    public static final class LockScreenAdListener implements AdController.AdListener2 {
        final WeakReference<LockScreenFragment> fragmentRef;
        public LockScreenAdListener(LockScreenFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void onAdLoaded() {
            if (Logger5.enabled) Logger5.log(getLogTag(), StringDecoder.decode(""));
            LockScreenFragment f = fragmentRef.get();
            if (f == null) return;
            setLastAdLoadTime(f, System.currentTimeMillis());
            getShowCount(f).set(0);
            getAdContainer(f).setBackgroundColor(getAdContainer(f).getResources().getColor(R.color.color_white));
        }

        @Override
        public void onAdClicked() {
            LockScreenFragment f = fragmentRef.get();
            if (f != null) {
                Activity activity = f.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                    activity.finish();
            }
        }

        @Override
        public void onAdFailed() {
            if (Logger5.enabled) Logger5.log(getLogTag(), StringDecoder.decode(""));
            LockScreenFragment f = fragmentRef.get();
            if (f == null) return;
            Activity activity = f.getActivity();
            if (activity == null) return;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            getHandler(f).sendEmptyMessageDelayed(MSG_RETRY_AD, 1000L);
        }

        @Override
        public void onAdClosed() {
        }
        @Override
        public void onAdShown() {
        }
    }

    public static class LockScreenHandler extends Handler {
        final WeakReference<LockScreenFragment> fragmentRef;
        public LockScreenHandler(LockScreenFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LockScreenFragment f = fragmentRef.get();
            if (f == null) return;
            Activity activity = f.getActivity();
            if (activity == null) return;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            if (msg.what == MSG_UPDATE_TIME) {
                f.updateTime();
            } else if (msg.what == MSG_RETRY_AD) {
                getHandler(f).removeMessages(MSG_RETRY_AD);
                retryShowAd(f);
            } else if (msg.what == MSG_REFRESH_AD) {
                getHandler(f).removeMessages(MSG_REFRESH_AD);
                AdController.getInstance(f.getContext()).loadContextAd(f.getContext(),
                        getAdContainer(f), getAdListener(f));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_screen, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacksAndMessages(null);
        if (this.slideUpView != null) this.slideUpView.setOnSlideUpListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode(""));
        if (getActivity().isFinishing()) return;
        long currentTime = System.currentTimeMillis();
        if (this.lastPauseTime != 0) {
            if (currentTime - this.lastPauseTime <= TimeUnit.SECONDS.toMillis(10) &&
                    this.showCount.get() <= 3) return;
            if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode(""));
            this.showCount.set(0);
            showAd();
            loadAdIfAllowed();
        }
        this.lastPauseTime = currentTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        reportScreenOn();
        long currentTime = System.currentTimeMillis();
        if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode(""));
        if (this.showCount.get() > 3 || (this.lastAdLoadTime > 0 &&
                currentTime - this.lastAdLoadTime > TimeUnit.MINUTES.toMillis(20))) {
            if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode(""));
            this.showCount.set(0);
            showAd();
            loadAdIfAllowed();
        }
    }

    private void reportScreenOn() {
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(StringDecoder.decode(""));
        if (powerManager.isScreenOn() && System.currentTimeMillis() - this.lastWakeTime > 1000) {
            JSONObject data = new JSONObject();
            try {
                data.put(StringDecoder.decode(""), AdController.reportValue);
            } catch (JSONException ignored) { }
            EventTracker3.reportScene(getContext().getApplicationContext(), 3);
            AdPreferences.getInstance(getContext()).setSecondaryTime(System.currentTimeMillis());
            AdPreferences.getInstance(getContext()).setCountN(AdPreferences.getInstance(getContext()).getCountN() + 1);
            EventTracker3.reportEventJson(getContext().getApplicationContext(),
                    StringDecoder.decode(""), data);
            this.lastWakeTime = System.currentTimeMillis();
        }
    }

    private void loadAdIfAllowed() {
        if (AdController.getInstance(getContext()).isAdEnabled() &&
                AdController.getInstance(getContext()).getPlacementState(fallbackPlacement).enabled) {
            AdController.getInstance(getContext()).loadAd(getActivity(), adFrame, fallbackPlacement,
                    StringDecoder.decode(""), null);
        }
    }

    private void tryShowAd() {
        if (this.showCount.incrementAndGet() > 3)
            return;
        if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode("") + this.showCount.get());
        showAd();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode(""));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateDate(view);
        updateTime();
        adContainer = view.findViewById(R.id.lock_screen_ad);
        adFrame = view.findViewById(R.id.fl_ad_lock_screen);
        closeView = view.findViewById(R.id.tx_close);
        pageContent = view.findViewById(R.id.page_content);
        slideUpView = view.findViewById(R.id.suls_lock_screen_parent);
        view.findViewById(R.id.mem_boost).setOnClickListener(this);
        view.findViewById(R.id.cool_cpu).setOnClickListener(this);
        view.findViewById(R.id.battery_save).setOnClickListener(this);
        view.findViewById(R.id.lock_screen_switch).setOnClickListener(this);
        closeView.setOnClickListener(this);
        pageContent.setOnClickListener(this);
        AdPreferences.getInstance(getContext()).setSecondaryTime(System.currentTimeMillis());
        mode = AdController.getInstance(getContext()).getAdConfig(AdController.defaultPlacement).mode;
        placement = mode == 1 ? AdController.typeOnePlacement : mode == 2 ? AdController.typeTwoPlacement
                : AdController.defaultPlacement;
        fallbackPlacement = AdController.fallbackPlacement;
        AdStatusHelper.begin(placement);
        adListener = new LockScreenAdListener(this);
        showAd();
        loadAdIfAllowed();
        slideUpView.setOnSlideUpListener(new SlideUpLockScreen.OnSlideUpListener() {
            @Override
            public void onSlideUp() {
                EventTracker3.reportEvent(requireActivity().getApplicationContext(),
                        StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    private void showAd() {
        if (Logger5.enabled) Logger5.log(logTag, StringDecoder.decode("") + mode);
        switch (mode) {
            case 0:
            default:
                AdController.getInstance(getContext()).loadAdWithFlag(getActivity(), adContainer,
                        AdController.defaultPlacement, StringDecoder.decode(""), false, adListener);
                break;
            case 1:
                if (AdController.getInstance(getContext()).canLoadContextAd(getContext())) {
                    AdController.getInstance(getContext()).loadContextAd(getContext(), adContainer, adListener);
                    break;
                }
                // falls through to the placement ad
            case 2:
                AdController.getInstance(getContext()).loadAd(getActivity(), adContainer, placement, adPlacement,
                        adListener);
                break;
        }
    }

    public void closeLockScreen() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.finish();
        AdStatusHelper.end(placement);
        if (AdStatusHelper.shouldReload(placement)) {
            AdController.getInstance(activity).reloadAd(placement);
        }
        if (AdController.getInstance(getContext()).getPlacementState(fallbackPlacement).enabled) {
            AdController.getInstance(activity).reloadAd(fallbackPlacement);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock_screen_switch) {
            this.closeView.setVisibility(this.closeView.getVisibility() == View.VISIBLE ?
                    View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.tx_close) {
            AdController.getInstance(getContext()).onCloseClicked(getActivity());
            this.closeView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.page_content) {
            this.closeView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.mem_boost) {
            EventTracker3.reportEvent(requireActivity().getApplicationContext(),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            AdController.getInstance(getContext()).startBoost(BoostType.MEM_BOOST);
            closeLockScreen();
        } else if (v.getId() == R.id.cool_cpu) {
            EventTracker3.reportEvent(requireActivity().getApplicationContext(),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            AdController.getInstance(getContext()).startBoost(BoostType.CPU_COOL);
            closeLockScreen();
        } else if (v.getId() == R.id.battery_save) {
            EventTracker3.reportEvent(requireActivity().getApplicationContext(),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            AdController.getInstance(getContext()).startBoost(BoostType.BATTERY_SAVER);
            closeLockScreen();
        }
    }

    public void updateTime() {
        View view = this.getView();
        if (view == null) return;
        Calendar calendar = Calendar.getInstance();
        String text = String.format(Locale.US, StringDecoder.decode(""),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        ((TextView) view.findViewById(R.id.tv_now_time)).setText(text);
        this.handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
    }

    public void updateDate(View view) {
        long millis = System.currentTimeMillis();
        String weekday = DateUtils.formatDateTime(getContext(), millis, DateUtils.FORMAT_SHOW_WEEKDAY);
        TextView mDateText = view.findViewById(R.id.tv_week_info);
        TextView mWeekText = view.findViewById(R.id.tv_month);
        mWeekText.setText(DateUtils.formatDateTime(getContext(), millis, DateUtils.FORMAT_SHOW_YEAR));
        mDateText.setText(weekday);
    }
}
