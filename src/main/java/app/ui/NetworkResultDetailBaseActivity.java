package app.ui;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.app.booster.R;

import java.io.BufferedReader;
import java.io.FileReader;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Details of the checked connection: bandwidth and transfer times (from SecurityResultBaseActivity),
 * channel interference, internal IP, signal and gateway from WifiManager, the external address as
 * the speed-test server sees it, and the devices in the neighbour table.
 */
public class NetworkResultDetailBaseActivity extends BaseActivity4 {
    protected NetworkResultDetailInfoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NetworkResultDetailInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.expandableActionBar.titleText.setText(R.string.network_details);
        binding.expandableActionBar.backBtn.setOnClickListener(v -> finish());

        long downloadBps = getIntent().getLongExtra(SecurityResultBaseActivity.EXTRA_DOWNLOAD_BPS, 0L);
        long uploadBps = getIntent().getLongExtra(SecurityResultBaseActivity.EXTRA_UPLOAD_BPS, 0L);
        row(binding.layoutBandwidth, R.string.network_bandwidth, getString(R.string.network_bandwidth_value,
                SecurityResultBaseActivity.bandwidthMbps(downloadBps)));
        row(binding.layoutDownload1gbVideo, R.string.network_download_1gb,
                SecurityResultBaseActivity.transferTime(1024.0 * 1024.0 * 1024.0, downloadBps));
        row(binding.layoutSend5mbFile, R.string.network_send_5mb,
                SecurityResultBaseActivity.transferTime(5.0 * 1024.0 * 1024.0, uploadBps));

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String unknown = getString(R.string.network_unknown);
        if (info != null) {
            row(binding.layoutInternalIp, R.string.network_internal_ip, Formatter.formatIpAddress(info.getIpAddress()));
            row(binding.layoutSignalStrength, R.string.network_signal, getString(R.string.network_signal_value,
                    info.getRssi(), WifiManager.calculateSignalLevel(info.getRssi(), 5)));
            int sameChannel = 0;
            for (ScanResult result : wifiManager.getScanResults()) {
                if (result.frequency == info.getFrequency() && !String.valueOf(result.BSSID).equalsIgnoreCase(info.getBSSID())) {
                    sameChannel++;
                }
            }
            row(binding.layoutChannelInterference, R.string.network_channel_interference, String.valueOf(sameChannel));
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            row(binding.layoutIsp, R.string.network_gateway, dhcp == null || dhcp.gateway == 0 ? unknown
                    : Formatter.formatIpAddress(dhcp.gateway));
        } else {
            row(binding.layoutInternalIp, R.string.network_internal_ip, unknown);
            row(binding.layoutSignalStrength, R.string.network_signal, unknown);
            row(binding.layoutChannelInterference, R.string.network_channel_interference, unknown);
            row(binding.layoutIsp, R.string.network_gateway, unknown);
        }
        row(binding.layoutOnlineDevices, R.string.network_online_devices, String.valueOf(countNeighbours()));
        row(binding.layoutExternalIp, R.string.network_external_ip, unknown);
        loadExternalAddress();
    }

    private void row(InfoItemBinding item, int name, String value) {
        item.nameText.setText(name);
        item.valueText.setText(value);
    }

    // The address the speed-test server sees this device at
    private void loadExternalAddress() {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Request request = new Request.Builder().url(ClientFactory.resolve("ip")).build();
            try (Response response = ClientFactory.create().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    String address = response.body().string().trim();
                    handler.post(() -> binding.layoutExternalIp.valueText.setText(address));
                }
            } catch (Exception ignored) {
                // stays "unknown"
            }
        }).start();
    }

    // Complete entries of the kernel's neighbour (ARP) table
    private static int countNeighbours() {
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3])) {
                    count++;
                }
            }
        } catch (Exception ignored) {
            // no table readable: none counted
        }
        return count;
    }
}
