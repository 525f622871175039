package com.app.booster.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.booster.ui.wifi.speedtest.SpeedTestService;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// SpeedTestService's rules for the end of the download test: the upload test follows a finished download,
// a failed download ends the measuring, and results that come after a stop are not reported
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int broadcasts() {
        return shadowOf(app).getBroadcastIntents().size();
    }

    @Test
    public void uploadFollowsAFinishedDownloadOnly() {
        SpeedTestService failed = Robolectric.setupService(SpeedTestService.class);
        failed.new DownloadListener().onError(new java.io.IOException("no server"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(failed.uploadTester);
        assertEquals(1, broadcasts());

        SpeedTestService finished = Robolectric.setupService(SpeedTestService.class);
        finished.new DownloadListener().onComplete(4_000_000L, Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(finished.uploadTester);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(finished.uploadTester);
        finished.stopTests();
    }

    @Test
    public void resultsAfterAStopAreNotReported() {
        SpeedTestService service = Robolectric.setupService(SpeedTestService.class);
        service.stopTests();
        service.new DownloadListener().onProgress(0.5f, 1000L);
        service.new DownloadListener().onComplete(4_000_000L, Collections.emptyList());
        service.new UploadListener().onProgress(0.5f, 1000L);
        service.new UploadListener().onComplete(4_000_000L, Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, broadcasts());
        assertNull(service.uploadTester);
    }
}
