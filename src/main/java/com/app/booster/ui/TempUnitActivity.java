/*
 * Settings screen with one switch that chooses Celsius or Fahrenheit, stored in AppPrefs. onCreate
 * builds the switch inside settingItems through SettingSwitch.create. A change writes the
 * preference, then refreshUnitSetting redraws the title and check state from the stored value.
 * onResume redraws too, so the screen always matches AppPrefs.
 */
package com.app.booster.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.booster.R;
import com.app.booster.base.BaseActivity;
import com.app.booster.utils.AppTaskUtils;

import ydc.SettingSwitch;
import ydc.AppPrefs;

public class TempUnitActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout adContainer;

    public LinearLayout settingItems;

    public SettingSwitch celsiusItem;

    public SettingSwitch secondaryItem;

    public String celsiusLabel;

    public String fahrenheitLabel;

    public static final String TAG = TempUnitActivity.class.getSimpleName();

    /**
     * Static bridge used by the anonymous change listener in onCreate.
     */
    public static void refreshUnitSetting(TempUnitActivity a) {
        a.updateUnitDisplay();
    }

    private void initViews() {
        adContainer = findViewById(R.id.ad_container);
        settingItems = findViewById(R.id.setting_items);
        celsiusLabel = getResources().getString(R.string.celsius);
        fahrenheitLabel = getResources().getString(R.string.fahrenheit);
        ImageView backBtn = findViewById(R.id.temp_unit_back_button);
        backBtn.setOnClickListener(this);
    }

    private void updateUnitDisplay() {
        // Title and check state follow the stored preference, not the switch's own state: Celsius
        // gives a checked switch with the Celsius title, otherwise it is unchecked with the
        // Fahrenheit title.
        if (AppPrefs.getInstance().isCelsius()) {
            celsiusItem.setTitleRes(R.string.celsius);
            celsiusItem.setChecked(true);
            return;
        }
        celsiusItem.setTitleRes(R.string.fahrenheit);
        celsiusItem.setChecked(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing slides the screen out to the right.
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.temp_unit_back_button) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        AppTaskUtils.D(this);
        setContentView(R.layout.setting_settings);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF4278F8));
        // initViews must run before SettingSwitch.create, because settingItems is the parent it
        // adds to.
        initViews();
        celsiusItem = SettingSwitch.create(settingItems, true, R.string.celsius_fahrenheit_title, new SettingSwitch.OnChangedListener() {
            @Override
            public void onChanged(boolean z, boolean z2) {
                // z2 is stored as the Celsius flag before the display is refreshed.
                AppPrefs.getInstance().setUseCelsius(z2);
                TempUnitActivity.refreshUnitSetting(TempUnitActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row inverts the switch's checked state.
                TempUnitActivity.this.celsiusItem.setChecked(!TempUnitActivity.this.celsiusItem.isChecked());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUnitDisplay();
    }
}
