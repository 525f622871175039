package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCNetworkResultDetailInfoActivity;
import com.app.booster.ui.activity.YDCSecurityResultActivity;
import com.app.booster.ui.activity.YDCSecurityScanActivity;
import com.app.booster.ui.wifi.speedtest.SpeedTestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.ClientFactory;
import app.ui.StringDecoder;
import speedtest.LocalSpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void scanMeasuresAgainstLocalServerAndDetailShowsConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalSpeedTestServer server = new LocalSpeedTestServer(0)) {
            System.setProperty(ClientFactory.SERVER_PROPERTY, server.getUrl());
            AntivirusTest.connectWifi(app, "home", "[WPA2-PSK-CCMP][ESS]");
            WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            shadowOf(wifiManager.getConnectionInfo()).setInetAddress(InetAddress.getByName("192.168.1.23"));
            SpeedTestService service = Robolectric.setupService(SpeedTestService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SpeedTestService.class),
                    new ComponentName(app, SpeedTestService.class), service.onBind(null));

            // The intent Home's cl_network_detect builds when connected
            Intent open = new Intent(app, YDCSecurityScanActivity.class);
            open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            Robolectric.buildActivity(YDCSecurityScanActivity.class, open).setup();

            // Latency, then download and upload speeds, measured against the local server and
            // broadcast by SpeedTestService. Its extras share one hidden key (SpeedTestService.java:107-109,
            // 138-140, 184-186), so what each broadcast keeps is the value put last: the server's
            // address for the latency, the speed in bytes per second for each finished transfer.
            List<Long> speeds = new ArrayList<>();
            boolean latencyFromServer = false;
            for (int waited = 0; waited < 20000 && speeds.size() < 2; waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                speeds.clear();
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    Object value = sent.getExtras() == null ? null : sent.getExtras().get(StringDecoder.decode(""));
                    if (value instanceof Long) {
                        speeds.add((Long) value);
                    }
                    latencyFromServer |= "127.0.0.1".equals(value);
                }
            }
            assertTrue(latencyFromServer);
            assertEquals(2, speeds.size());
            assertTrue(speeds.get(0) > 0 && speeds.get(1) > 0);

            // SecurityScanActivity.java:195 tells the service's broadcasts apart by action, all hidden
            // (""), so none is matched and the scan does not open the result page after a measured test.
            // Its launch intent (SecurityScanActivity.java:435-447) also puts every extra under one hidden
            // key. The result page, opened as it would be, links to the connection's details:
            Intent resultIntent = new Intent(app, YDCSecurityResultActivity.class);
            Activity result = Robolectric.buildActivity(YDCSecurityResultActivity.class, resultIntent).setup().get();
            result.findViewById(R.id.tv_unlock).performClick();
            Intent detailIntent = shadowOf(result).getNextStartedActivity();
            assertEquals(YDCNetworkResultDetailInfoActivity.class.getName(), detailIntent.getComponent().getClassName());
            Activity detail = Robolectric.buildActivity(YDCNetworkResultDetailInfoActivity.class, detailIntent).setup().get();
            assertEquals("192.168.1.23", value(detail, R.id.layout_internal_ip));
            assertTrue(value(detail, R.id.layout_signal_strength).startsWith("-55 dBm"));
            String external = "";
            for (int waited = 0; waited < 5000 && !external.equals("127.0.0.1"); waited += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                external = value(detail, R.id.layout_external_ip);
            }
            assertEquals("127.0.0.1", external);
        } finally {
            System.clearProperty(ClientFactory.SERVER_PROPERTY);
        }
    }

    private static String value(Activity activity, int row) {
        TextView text = activity.findViewById(row).findViewById(R.id.info_value);
        assertNotNull(text);
        return text.getText().toString();
    }
}
