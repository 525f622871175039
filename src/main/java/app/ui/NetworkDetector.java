package app.ui;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;

// The Wi-Fi security checks, run one after another on a worker thread. Each check reports
// onComplete(index, DetectionResult(true when it passed)). Index 0 is the encryption check and
// index 1 the connection check (SecurityScanActivity reads both by index).
public class NetworkDetector {
    public static final int CHECK_ENCRYPTION = 0;
    public static final int CHECK_CONNECTION = 1;
    public static final int CHECK_DNS = 2;
    public static final int CHECK_GATEWAY = 3;
    public static final int CHECK_PROXY = 4;
    public static final int CHECK_SIGNAL = 5;
    private static final int CHECK_COUNT = 6;

    private final Context context;
    private final NetworkInfo networkInfo;
    private ImageActionListener listener;
    private volatile boolean cancelled;

    public NetworkDetector(Context context, NetworkInfo networkInfo) {
        this.context = context.getApplicationContext();
        this.networkInfo = networkInfo;
    }

    public int getCheckCount() {
        return CHECK_COUNT;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancelled = false;
        new Thread(() -> {
            for (int i = 0; i < CHECK_COUNT && !cancelled; i++) {
                if (listener != null) {
                    listener.onStart(i);
                }
                boolean passed;
                try {
                    passed = runCheck(i);
                } catch (Exception e) {
                    if (listener != null && !cancelled) {
                        listener.onError(i);
                    }
                    continue;
                }
                if (listener != null && !cancelled) {
                    listener.onComplete(i, new DetectionResult(passed));
                }
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    // Runs one check synchronously; true when it passed
    public boolean runCheck(int index) {
        boolean wifi = networkInfo != null && networkInfo.getType() == android.net.ConnectivityManager.TYPE_WIFI;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        switch (index) {
            case CHECK_ENCRYPTION:
                return !wifi || isEncrypted(wifiManager);
            case CHECK_CONNECTION:
                return canReachServer();
            case CHECK_DNS:
                return !wifi || dhcp(wifiManager) == null || dhcp(wifiManager).dns1 != 0;
            case CHECK_GATEWAY:
                return !wifi || dhcp(wifiManager) == null || dhcp(wifiManager).gateway != 0;
            case CHECK_PROXY:
                return TextUtils.isEmpty(System.getProperty("http.proxyHost"));
            case CHECK_SIGNAL:
                return !wifi || wifiManager == null
                        || WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5) >= 2;
            default:
                return true;
        }
    }

    private static DhcpInfo dhcp(WifiManager wifiManager) {
        return wifiManager == null ? null : wifiManager.getDhcpInfo();
    }

    // The connected network is open (no WEP/WPA/SAE/EAP in its scan entry) only when the scan says so
    private static boolean isEncrypted(WifiManager wifiManager) {
        if (wifiManager == null) {
            return true;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return true;
        }
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        for (ScanResult result : wifiManager.getScanResults()) {
            boolean same = (info.getBSSID() != null && info.getBSSID().equalsIgnoreCase(result.BSSID))
                    || ssid.equals(result.SSID);
            if (same) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                return caps.contains("WEP") || caps.contains("WPA") || caps.contains("SAE")
                        || caps.contains("EAP") || caps.contains("PSK");
            }
        }
        return true;
    }

    private static boolean canReachServer() {
        Request request = new Request.Builder().url(ClientFactory.resolve("ping")).build();
        try (Response response = ClientFactory.create().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
