package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.xyz.dom.R;
import com.xyz.dom.bean.AppInfo;

/**
 * Out-of-app scene popup started by {@link SceneEventListener}: shows the scene's fragment in the dialog frame;
 * when the scene is done (its button, its close button or its countdown), opens the matching tool and closes.
 */
public class SceneHostActivity extends CleanDialogActivity {
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_APP_INFO = "app_info";

    public static final String SCENE_PACKAGE_ADD = "package_add";
    public static final String SCENE_WIFI = "wifi";
    public static final String SCENE_LOW_BATTERY = "low_battery";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scene = getIntent().getStringExtra(EXTRA_SCENE);
        AdFragment fragment;
        final AdPlacement placement;
        if (SCENE_PACKAGE_ADD.equals(scene)) {
            AppInfo appInfo = getIntent().getParcelableExtra(EXTRA_APP_INFO);
            fragment = PackageAddDialogFragment.newInstance(appInfo, source);
            placement = AdPlacement.JUNK_CLEAN;
        } else if (SCENE_WIFI.equals(scene)) {
            fragment = WifiDetectDialog.newInstance();
            placement = AdPlacement.WIFI_DETECT;
        } else if (SCENE_LOW_BATTERY.equals(scene)) {
            fragment = LowBatteryDialogFragment.newInstance();
            placement = AdPlacement.BATTERY_SAVER;
        } else {
            finish();
            return;
        }
        fragment.adPlacement = source;
        fragment.setOnAdFinishedListener(() -> {
            AdSdk.getInstance(this).getAdProvider().setPlacementFlag(placement, false);
            finish();
        });
        fragmentContainer.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, fragment)
                .commitAllowingStateLoss();
    }
}
