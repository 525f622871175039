package app.ui;

import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.xyz.dom.R;

public class FragmentHostActivity2 extends CleanDialogActivity {
    public TrashCleanFragment homeFragment;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        String placementId = AdSdk.getInstance(this).getAdConfig().splashAdId;
        adUnitId = placementId;
        homeFragment.loadAd(placementId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }
        homeFragment = new TrashCleanFragment();
        fragmentContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        AppConfig.getInstance().initialize();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, homeFragment);
        transaction.commitAllowingStateLoss();
    }
}
