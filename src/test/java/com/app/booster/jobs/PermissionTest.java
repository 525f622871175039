package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.app.booster.ui.activity.YDCPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // AppTaskUtils.hasOpsPermission:433 asks getSystemService for a hidden ("") name and gets null, so the screen's
    // first check of the usage-access row (onResume -> refresh -> isGranted) stops with a NullPointerException.
    @Test
    public void listStopsAtTheHiddenAppOpsServiceName() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Home's permission_tips starts the screen with a plain intent
        try {
            Robolectric.buildActivity(YDCPermissionActivity.class, new Intent(app, YDCPermissionActivity.class)).setup();
            throw new AssertionError("the permission list opened");
        } catch (NullPointerException stopped) {
            assertEquals("hasOpsPermission", stopped.getStackTrace()[0].getMethodName());
        }
    }
}
