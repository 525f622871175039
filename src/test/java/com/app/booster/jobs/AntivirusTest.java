package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAntivirusResultActivity;
import com.app.booster.ui.activity.YDCScanAntivirusActivity;
import com.app.booster.ui.activity.YDCScanAntivirusRiskActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

import app.ui.ConfigStore;
import app.ui.RiskItem;
import app.ui.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {

    // Waits (in real time, for the scan's worker thread) until the activity starts the next screen
    static Intent nextStarted(Activity activity, long maxMs) throws InterruptedException {
        for (long waited = 0; waited < maxMs; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    static void connectWifi(Application app, String ssid, String capabilities) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setRssi(-55);
        shadowOf(wifiManager).setConnectionInfo(info);
        ScanResult scan = new ScanResult();
        scan.SSID = ssid;
        scan.BSSID = "02:00:00:00:00:01";
        scan.capabilities = capabilities;
        shadowOf(wifiManager).setScanResults(Collections.singletonList(scan));
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        dhcp.dns1 = 0x0101A8C0;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
    }

    @Test
    public void scanStoresTodaysRiskListsItAndFixOpensResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One risk: the connected Wi-Fi is open. Screen lock set, no USB debugging, no accessibility apps.
        connectWifi(app, "cafe", "[ESS]");
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);

        // The intent Home's cl_virus_kill builds when there is no check from today
        Intent open = new Intent(app, YDCScanAntivirusActivity.class);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity scan = Robolectric.buildActivity(YDCScanAntivirusActivity.class, open).setup().get();
        Intent next = nextStarted(scan, 10000);
        assertNotNull(next);
        assertEquals(YDCScanAntivirusRiskActivity.class.getName(), next.getComponent().getClassName());

        // Today's result is stored. The check time, count and result share one hidden key
        // (HomeFragment.java:254/256/841), so the result written last is what the key holds; its
        // privacy and net fields share one hidden key too, so the net list written last is kept.
        JSONObject stored = new JSONObject(ConfigStore.getInstance().getString(StringDecoder.decode(""), ""));
        JSONArray net = new JSONArray(stored.getString(StringDecoder.decode("")));
        assertEquals(1, net.length());
        assertEquals(RiskItem.NETWORK_UNENCRYPTED, new RiskItem(net.getString(0)).type);

        Activity risks = Robolectric.buildActivity(YDCScanAntivirusRiskActivity.class, next).setup().get();
        ViewGroup networkList = risks.findViewById(R.id.risk_network_list);
        assertEquals(1, networkList.getChildCount());
        CheckBox row = networkList.getChildAt(0).findViewById(R.id.cb_risk);
        assertEquals(app.getString(R.string.risk_wifi_unencrypted), row.getText().toString());

        risks.findViewById(R.id.btn_fix).performClick();
        Intent result = nextStarted(risks, 3000);
        assertNotNull(result);
        assertEquals(YDCAntivirusResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(StringDecoder.decode(""), -1));
    }
}
