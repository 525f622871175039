package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCNetworkResultDetailInfoActivity;

import java.util.Locale;

/**
 * Result of the network check: the security state, download / upload speeds, bandwidth, latency
 * and the time a 1 GB download and a 5 MB upload take, from the extras SecurityScanActivity sends
 * (download and upload speed in bytes per second arrive as its durationMs / startTimeMs, the latency
 * in ms as its threatCount). "Details" opens YDCNetworkResultDetailInfoActivity.
 */
public class SecurityResultBaseActivity extends BaseActivity4 {
    public static final String EXTRA_DOWNLOAD_BPS = "download_bps";
    public static final String EXTRA_UPLOAD_BPS = "upload_bps";
    public static final String EXTRA_LATENCY_MS = "latency_ms";
    private static final double GIGABYTE = 1024.0 * 1024.0 * 1024.0;
    private static final double FIVE_MEGABYTES = 5.0 * 1024.0 * 1024.0;

    protected SecurityResultBinding binding;
    private long downloadBps;
    private long uploadBps;
    private int latencyMs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SecurityResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.expandableActionBar.titleText.setText(R.string.network_detect);
        binding.expandableActionBar.backBtn.setOnClickListener(v -> finish());

        // Same keys, in the same order, as SecurityScanActivity.launchResultActivity puts them
        Intent intent = getIntent();
        String stateKey = intent.getStringExtra(StringDecoder.decode(""));
        String downloadValue = intent.getStringExtra(StringDecoder.decode(""));
        String uploadValue = intent.getStringExtra(StringDecoder.decode(""));
        String downloadUnit = intent.getStringExtra(StringDecoder.decode(""));
        String uploadUnit = intent.getStringExtra(StringDecoder.decode(""));
        downloadBps = intent.getLongExtra(StringDecoder.decode(""), 0L);
        uploadBps = intent.getLongExtra(StringDecoder.decode(""), 0L);
        latencyMs = intent.getIntExtra(StringDecoder.decode(""), 0);

        SecurityState state = SecurityState.fromKey(stateKey);
        binding.resultTitleText.setText(state == SecurityState.Safe ? R.string.module_security_safe
                : state == SecurityState.Unencrypted ? R.string.module_security_risk : R.string.module_security_unavailable);
        binding.layoutResult.downloadValue.setText(downloadValue);
        binding.layoutResult.downloadUnit.setText(downloadUnit);
        binding.layoutResult.uploadValue.setText(uploadValue);
        binding.layoutResult.uploadUnit.setText(uploadUnit);
        binding.bandwidthText.setText(getString(R.string.network_bandwidth_value, bandwidthMbps(downloadBps)));
        binding.download1gText.setText(transferTime(GIGABYTE, downloadBps));
        binding.upload5mText.setText(transferTime(FIVE_MEGABYTES, uploadBps));
        binding.latencyText.setText(getString(R.string.network_latency_value, latencyMs));
        binding.unlockText.setText(R.string.network_details);
        binding.unlockText.setOnClickListener(this::openDetails);
    }

    private void openDetails(View view) {
        Intent intent = new Intent(this, YDCNetworkResultDetailInfoActivity.class);
        intent.putExtra(EXTRA_DOWNLOAD_BPS, downloadBps);
        intent.putExtra(EXTRA_UPLOAD_BPS, uploadBps);
        intent.putExtra(EXTRA_LATENCY_MS, latencyMs);
        startActivity(intent);
    }

    static String bandwidthMbps(long bytesPerSecond) {
        return String.format(Locale.US, "%.1f", bytesPerSecond * 8 / 1000000.0);
    }

    // "12.3 s" for size bytes at bytesPerSecond, "--" when nothing was measured
    static String transferTime(double size, long bytesPerSecond) {
        if (bytesPerSecond <= 0) {
            return "--";
        }
        return String.format(Locale.US, "%.1f s", size / bytesPerSecond);
    }
}
