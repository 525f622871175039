package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FragmentHostActivity extends AdConfirmActivity {

    private static final String TAG = FragmentHostActivity.class.getSimpleName();

    private String randomTag;

    private boolean resumed = false;

    @Override
    public boolean isAdAllowed() {
        return true;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public Fragment createFragment() {
        return UnlockFragment.newInstance(getFragmentTitle(), fromAd);
    }

    @Override
    public String getFallbackAdId() {
        AdConfig5 adConfig = AdSdk.getInstance(getApplication()).getAdConfig();
        return adConfig.fallbackAdId;
    }


    @Override
    public String getFragmentTitle() {
        if (randomTag == null) {
            int r = (int) (5 + Math.random() * 25);
            randomTag = r + StringDecoder.decode("");
        }
        return randomTag;
    }

    @Override
    public String getSubtitle() {
        return StringDecoder.decode("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }
        final ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                if (fromAd) {
                    requestAdDelayed(sDelayMillis);
                } else {
                    showFragmentDelayed(sDelayMillis);
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            EventTracker.reportSimpleD(adUnitId);
            resumed = true;
        }
    }

}
