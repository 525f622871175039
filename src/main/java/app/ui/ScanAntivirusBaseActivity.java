package app.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAntivirusResultActivity;
import com.app.booster.ui.activity.YDCScanAntivirusRiskActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The antivirus / privacy scan: runs the privacy checks (device settings) and the network checks
 * (NetworkDetector) while the installed apps' icons pass by, stores the day's result in ConfigStore
 * (check time, risk count, {privacy, net} arrays of RiskItem JSON: the keys HomeFragment reads) and
 * opens the risk list, or the result page when nothing was found.
 */
public class ScanAntivirusBaseActivity extends BaseActivity4 {
    private static final long ROW_DELAY_MS = 150L;
    private static final int MAX_ICONS = 30;
    private static final int[] NETWORK_CHECKS = {NetworkDetector.CHECK_ENCRYPTION, NetworkDetector.CHECK_DNS,
            NetworkDetector.CHECK_GATEWAY, NetworkDetector.CHECK_PROXY};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PrivacyScanItemBinding> privacyRows = new ArrayList<>();
    private final List<PrivacyScanItemBinding> networkRows = new ArrayList<>();
    private TextView progressText;
    private volatile boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_antivirus);
        HeaderBarBinding header = HeaderBarBinding.bind(findViewById(R.id.header));
        header.titleText.setText(R.string.antivirus_scan);
        header.backBtn.setOnClickListener(v -> finish());
        progressText = findViewById(R.id.tv_scan_progress);
        addAppIcons(findViewById(R.id.antivirus_icons));
        addRows(findViewById(R.id.privacy_items), getResources().getStringArray(R.array.antivirus_privacy_checks), privacyRows);
        addRows(findViewById(R.id.network_items), getResources().getStringArray(R.array.antivirus_network_checks), networkRows);

        final Context context = getApplicationContext();
        new Thread(() -> {
            final List<RiskItem> privacy = new ArrayList<>();
            final boolean[] privacyRisk = checkPrivacy(context, privacy);
            final List<RiskItem> network = new ArrayList<>();
            final boolean[] networkRisk = checkNetwork(context, network);
            handler.post(() -> showResults(privacyRisk, networkRisk, privacy, network));
        }).start();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void addAppIcons(ViewGroup container) {
        PackageManager pm = getPackageManager();
        int count = 0;
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (count >= MAX_ICONS) {
                break;
            }
            if (pm.getLaunchIntentForPackage(app.packageName) == null) {
                continue;
            }
            AntivirusIconItemBinding item = AntivirusIconItemBinding.inflate(getLayoutInflater(), container, true);
            item.iconView.setImageDrawable(app.loadIcon(pm));
            count++;
        }
    }

    private void addRows(ViewGroup container, String[] names, List<PrivacyScanItemBinding> rows) {
        for (String name : names) {
            PrivacyScanItemBinding row = PrivacyScanItemBinding.inflate(getLayoutInflater(), container, true);
            row.tvName.setText(name);
            row.ivState.setVisibility(View.GONE);
            row.progressBar.setVisibility(View.VISIBLE);
            rows.add(row);
        }
    }

    // USB debugging, screen lock, other apps' accessibility services; true where a risk was found
    private static boolean[] checkPrivacy(Context context, List<RiskItem> risks) {
        boolean[] found = new boolean[3];
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            found[0] = true;
            risks.add(new RiskItem(RiskItem.PRIVACY_USB_DEBUGGING, context.getString(R.string.risk_usb_debugging),
                    context.getString(R.string.risk_usb_debugging_desc)));
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && !keyguard.isKeyguardSecure()) {
            found[1] = true;
            risks.add(new RiskItem(RiskItem.PRIVACY_NO_SCREEN_LOCK, context.getString(R.string.risk_no_screen_lock),
                    context.getString(R.string.risk_no_screen_lock_desc)));
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        List<String> others = new ArrayList<>();
        if (!TextUtils.isEmpty(services)) {
            for (String service : services.split(":")) {
                android.content.ComponentName component = android.content.ComponentName.unflattenFromString(service);
                if (component != null && !component.getPackageName().equals(context.getPackageName())
                        && !others.contains(component.getPackageName())) {
                    others.add(component.getPackageName());
                }
            }
        }
        if (!others.isEmpty()) {
            found[2] = true;
            risks.add(new RiskItem(RiskItem.PRIVACY_ACCESSIBILITY_APPS, context.getString(R.string.risk_accessibility_apps),
                    context.getString(R.string.risk_accessibility_apps_desc, TextUtils.join(", ", others))));
        }
        return found;
    }

    // The network detector's encryption, DNS, gateway and proxy checks
    private static boolean[] checkNetwork(Context context, List<RiskItem> risks) {
        boolean[] found = new boolean[NETWORK_CHECKS.length];
        NetworkInfo info = NetworkUtils2.getNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return found;
        }
        NetworkDetector detector = new NetworkDetector(context, info);
        for (int i = 0; i < NETWORK_CHECKS.length; i++) {
            if (detector.runCheck(NETWORK_CHECKS[i])) {
                continue;
            }
            found[i] = true;
            switch (NETWORK_CHECKS[i]) {
                case NetworkDetector.CHECK_ENCRYPTION:
                    risks.add(new RiskItem(RiskItem.NETWORK_UNENCRYPTED, context.getString(R.string.risk_wifi_unencrypted),
                            context.getString(R.string.risk_wifi_unencrypted_desc, String.valueOf(info.getExtraInfo()))));
                    break;
                case NetworkDetector.CHECK_DNS:
                    risks.add(new RiskItem(RiskItem.NETWORK_NO_DNS, context.getString(R.string.risk_wifi_no_dns),
                            context.getString(R.string.risk_wifi_no_dns_desc)));
                    break;
                case NetworkDetector.CHECK_GATEWAY:
                    risks.add(new RiskItem(RiskItem.NETWORK_NO_GATEWAY, context.getString(R.string.risk_wifi_no_gateway),
                            context.getString(R.string.risk_wifi_no_gateway_desc)));
                    break;
                default:
                    risks.add(new RiskItem(RiskItem.NETWORK_PROXY, context.getString(R.string.risk_proxy),
                            context.getString(R.string.risk_proxy_desc, System.getProperty("http.proxyHost"))));
                    break;
            }
        }
        return found;
    }

    // Marks the rows one by one, then stores the result and moves on
    private void showResults(boolean[] privacyRisk, boolean[] networkRisk, List<RiskItem> privacy, List<RiskItem> network) {
        final int total = privacyRows.size() + networkRows.size();
        for (int i = 0; i < total; i++) {
            final int index = i;
            final PrivacyScanItemBinding row = i < privacyRows.size() ? privacyRows.get(i) : networkRows.get(i - privacyRows.size());
            final boolean risk = i < privacyRows.size() ? privacyRisk[i] : networkRisk[i - privacyRows.size()];
            handler.postDelayed(() -> {
                row.progressBar.setVisibility(View.GONE);
                row.ivState.setImageResource(risk ? R.drawable.check_risk : R.drawable.check_passed);
                row.ivState.setVisibility(View.VISIBLE);
                progressText.setText(getString(R.string.antivirus_scanning, index + 1, total));
            }, ROW_DELAY_MS * (i + 1));
        }
        handler.postDelayed(() -> finishScan(privacy, network), ROW_DELAY_MS * (total + 2));
    }

    private void finishScan(List<RiskItem> privacy, List<RiskItem> network) {
        if (destroyed) {
            return;
        }
        int count = privacy.size() + network.size();
        // Check time, risk count and result, under the keys HomeFragment.openVirusScan / openRiskList read
        ConfigStore store = ConfigStore.getInstance();
        store.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        store.putInt(StringDecoder.decode(""), count);
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), toJsonArray(privacy).toString());
            result.put(StringDecoder.decode(""), toJsonArray(network).toString());
            store.putString(StringDecoder.decode(""), result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent;
        if (count > 0) {
            for (RiskItem item : privacy) {
                item.checked = true;
                item.selected = true;
            }
            for (RiskItem item : network) {
                item.checked = true;
                item.selected = true;
            }
            intent = new Intent(this, YDCScanAntivirusRiskActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), (Serializable) privacy);
            intent.putExtra(StringDecoder.decode(""), (Serializable) network);
        } else {
            intent = new Intent(this, YDCAntivirusResultActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), true);
        }
        startActivity(intent);
        finish();
    }

    private static JSONArray toJsonArray(List<RiskItem> items) {
        JSONArray array = new JSONArray();
        for (RiskItem item : items) {
            array.put(item.toJson());
        }
        return array;
    }
}
