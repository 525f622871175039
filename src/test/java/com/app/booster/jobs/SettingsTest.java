package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAboutActivity;
import com.app.booster.ui.activity.YDCMenuActivity;
import com.app.booster.ui.activity.YDCMyDeviceStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.PrefsStore;
import app.ui.PreferenceItemBinding;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Starts the activity of the intent the given screen started last
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fahrenheitChosenInSettingsIsStoredAndShown() throws Exception {
        // Drawer settings -> YDCMenuActivity -> temperature unit row -> YDCTempUnitActivity
        ActivityController<YDCMenuActivity> menu = Robolectric.buildActivity(YDCMenuActivity.class, new Intent(app, YDCMenuActivity.class)).setup();
        assertEquals(app.getString(R.string.celsius), text(menu.get(), R.id.temp_unit));
        menu.get().findViewById(R.id.temp_unit_button).performClick();
        Activity unit = next(menu.get());
        LinearLayout items = unit.findViewById(R.id.setting_items);
        items.getChildAt(0).performClick();

        assertFalse(PrefsStore.getInstance().isCelsius());
        assertEquals(app.getString(R.string.fahrenheit), PreferenceItemBinding.bind(items.getChildAt(0)).summaryText.getText().toString());
        menu.pause().resume();
        assertEquals(app.getString(R.string.fahrenheit), text(menu.get(), R.id.temp_unit));
    }

    @Test
    public void aboutShowsVersionAndOpensTheAgreementPage() throws Exception {
        Activity about = Robolectric.buildActivity(YDCAboutActivity.class, new Intent(app, YDCAboutActivity.class)).setup().get();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(text(about, R.id.about_version).contains(versionName));

        about.findViewById(R.id.about_agreement).performClick();
        Activity web = next(about);
        assertEquals(app.getString(R.string.about_agreement_url), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void deviceStatusShowsModelAndScreenSize() {
        Activity status = Robolectric.buildActivity(YDCMyDeviceStatusActivity.class, new Intent(app, YDCMyDeviceStatusActivity.class)).setup().get();
        assertEquals(Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL, text(status, R.id.phone_brand));
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + " x " + metrics.heightPixels, text(status, R.id.screen_resolution));
    }
}
