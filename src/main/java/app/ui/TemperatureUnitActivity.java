/*
 * Settings screen with one switch that stores the temperature unit in PrefsStore as Celsius or
 * Fahrenheit. initViews must run before the switch is created, because SwitchItem.create places
 * the row inside settingItems. The switch callback and onResume both call updateUnitState, so the
 * value text and checked state follow the stored preference. The back button closes the screen
 * with a left-enter, right-exit transition.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.booster.R;
import com.app.booster.utils.AppTaskUtils;

public class TemperatureUnitActivity extends BaseActivity4 implements View.OnClickListener {
    public static final String TAG = TemperatureUnitActivity.class.getSimpleName();
    public String fahrenheitLabel, celsiusLabel;
    public FrameLayout adContainer;
    public LinearLayout settingItems;
    public SwitchItem unitToggle, secondaryToggle;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        AppTaskUtils.dismissActivity(this);
        setContentView(R.layout.setting_settings);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF4278F8));
        initViews();
        // The row is created checked. onResume, which runs after onCreate, then corrects it from
        // the stored preference.
        unitToggle = SwitchItem.create(settingItems, true, R.string.celsius_fahrenheit_title, new SwitchItem.SwitchChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked, boolean oldChecked) {
                // The preference is saved before refreshing, so updateUnitState reads the value
                // just chosen.
                PrefsStore.getInstance().setCelsius(isChecked);
                TemperatureUnitActivity.refreshUnit(TemperatureUnitActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row flips the switch, which in turn fires onCheckedChanged above.
                unitToggle.setChecked(!unitToggle.isChecked());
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
        // Re-reads the preference each time the screen returns to the foreground.
        updateUnitState();
    }

    public static void refreshUnit(TemperatureUnitActivity activity) {
        activity.updateUnitState();
    }

    private void initViews() {
        adContainer = findViewById(R.id.ad_container);
        settingItems = findViewById(R.id.setting_items);
        celsiusLabel = getResources().getString(R.string.celsius);
        fahrenheitLabel = getResources().getString(R.string.fahrenheit);

        ImageView unitBackButton = findViewById((R.id.temp_unit_back_button));
        unitBackButton.setOnClickListener(TemperatureUnitActivity.this);
    }

    private void updateUnitState() {
        if (PrefsStore.getInstance().isCelsius()) {
            unitToggle.setValueText(R.string.celsius);
            unitToggle.setChecked(true);
        } else {
            unitToggle.setValueText(R.string.fahrenheit);
            unitToggle.setChecked(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the closing slide animation replaces the default
        // transition for this exit.
        this.overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temp_unit_back_button:
                finish();
                break;
            default:
                break;
        }
    }
}
