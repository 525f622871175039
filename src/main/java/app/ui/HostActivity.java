package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HostActivity extends AdConfirmActivity {
    public static final String KEY_STATE = StringDecoder.a("");
    public static final String VALUE_SHOWN = StringDecoder.a("");
    public static final String EVENT_NAME = StringDecoder.a("");
    public static final String VALUE_HIDDEN = StringDecoder.a("");
    public static final String VALUE_VISIBLE = StringDecoder.a("");

    private static final String TAG = HostActivity.class.getSimpleName();
    public static boolean isRunning = false;

    private String cachedCacheKey;

    private boolean resumeLogged = false;

    private static final long maxCacheBytes = 512 * 1000;
    private static final long minCacheBytes = 10 * 1024;

    @Override
    public boolean isAdAllowed() {
        return true;
    }

    @Override
    public void onPrepare() {
        JSONObject eventData = new JSONObject();
        try {
            if (adShown) {
                eventData.put(KEY_STATE, VALUE_VISIBLE);
            } else {
                eventData.put(KEY_STATE, VALUE_HIDDEN);
            }
            Logger.log(KEY_STATE, adShown ? VALUE_VISIBLE : VALUE_HIDDEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdk.getInstance(getApplication()).getEventListener().reportJson(EVENT_NAME, eventData);
    }

    @Override
    public void loadContent() {
        if (!adShown) {
            scheduleAd(AdSdk.getInstance(HostActivity.this).getAdConfig().scheduleId);
        }
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.a("");
    }

    @Override
    public String getSubtitle() {
        return StringDecoder.a("");
    }

    @Override
    public void finish() {
        super.finish();
        OrderReceiver.lastReceiveTime = System.currentTimeMillis();
    }

    @Override
    public Fragment createFragment() {
        return UnlockFragment.newInstance(
                getFragmentTitle(),
                fromAd);
    }

    @Override
    public String getFallbackAdId() {
        return AdSdk.getInstance(getApplication()).getAdConfig().fallbackAdId;
    }

    @Override
    public String getFragmentTitle() {
        // cache result
        if (cachedCacheKey == null) {
            cachedCacheKey = MemoryUtils.randomSizeText(maxCacheBytes, minCacheBytes);
        }
        return cachedCacheKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isRunning = true;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.Dialog_White_Theme);
        }
        super.onCreate(savedInstanceState);
        EventTracker.reportWithOne(StringDecoder.a(""));
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                if (fromAd) {
                    requestAdDelayed(AdConfirmActivity.sDelayMillis);
                } else {
                    showFragmentDelayed(AdConfirmActivity.sDelayMillis);
                }
                return true;
            }
        });

        JSONObject eventData = new JSONObject();
        try {
            eventData.put(KEY_STATE, VALUE_SHOWN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        EventTracker.reportSimpleA(StringDecoder.a(""));
        loadContent();
        final AdSdk.AdProvider adProvider = AdSdk.getInstance(this).getAdProvider();
        adProvider.removeAd(AdSdk.getInstance(this).getAdConfig().fallbackAdId);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumeLogged) {
            EventTracker.reportFlag(StringDecoder.a(""), fromNotification);
            resumeLogged = true;
        }
    }
}
