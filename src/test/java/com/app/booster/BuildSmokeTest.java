package com.app.booster;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ui.FileSizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The build's first check, until the start test replaces it: the resources aapt made reach the
// app under Robolectric, and a built class of the first commit runs there.
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void resourcesAndBuiltCodeRun() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Booster", context.getString(R.string.app_name));
        assertEquals(1080, FileSizeUtils.parseLeadingInt("w1080px", -1));
        assertEquals(-1, FileSizeUtils.parseLeadingInt("none", -1));
    }
}
