package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAntivirusResultActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The risks of the antivirus scan in two checkable sections (privacy, network), as the scan or
 * HomeFragment.openRiskList send them. Fix plays the fix progress (FixAntivirusBinding), clears the
 * stored result and opens the result page with the number of risks fixed.
 */
public class ScanAntivirusRiskBaseActivity extends BaseActivity4 {
    private static final long FIX_STEP_MS = 30L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RiskItem> privacyList = new ArrayList<>();
    private final List<RiskItem> networkList = new ArrayList<>();
    private FixAntivirusBinding fixBinding;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_antivirus_risk);
        HeaderBarBinding header = HeaderBarBinding.bind(findViewById(R.id.header));
        header.titleText.setText(R.string.antivirus_scan);
        header.backBtn.setOnClickListener(v -> finish());

        // Same keys, in the same order, as the starters put them
        Intent intent = getIntent();
        List<RiskItem> privacy = (List<RiskItem>) intent.getSerializableExtra(StringDecoder.decode(""));
        List<RiskItem> network = (List<RiskItem>) intent.getSerializableExtra(StringDecoder.decode(""));
        if (privacy != null) {
            privacyList.addAll(privacy);
        }
        if (network != null) {
            networkList.addAll(network);
        }
        addRows(findViewById(R.id.risk_privacy_list), privacyList);
        addRows(findViewById(R.id.risk_network_list), networkList);
        ((TextView) findViewById(R.id.tv_risk_count)).setText(getString(R.string.antivirus_risk_count, checkedTypes().size()));
        fixBinding = FixAntivirusBinding.bind(findViewById(R.id.fix_layout));
        findViewById(R.id.btn_fix).setOnClickListener(v -> fix());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void addRows(ViewGroup container, List<RiskItem> items) {
        for (final RiskItem item : items) {
            View row = getLayoutInflater().inflate(R.layout.item_risk, container, false);
            CheckBox box = row.findViewById(R.id.cb_risk);
            box.setText(item.name);
            box.setChecked(item.checked);
            box.setOnCheckedChangeListener((button, checked) -> {
                item.checked = checked;
                ((TextView) findViewById(R.id.tv_risk_count)).setText(getString(R.string.antivirus_risk_count, checkedTypes().size()));
            });
            ((TextView) row.findViewById(R.id.tv_risk_desc)).setText(item.desc);
            container.addView(row);
        }
    }

    // The picked risks, one per kind
    private Set<String> checkedTypes() {
        Set<String> types = new LinkedHashSet<>();
        for (RiskItem item : privacyList) {
            if (item.checked) {
                types.add(item.type);
            }
        }
        for (RiskItem item : networkList) {
            if (item.checked) {
                types.add(item.type);
            }
        }
        return types;
    }

    private void fix() {
        final int fixed = checkedTypes().size();
        if (fixed == 0) {
            return;
        }
        findViewById(R.id.btn_fix).setEnabled(false);
        fixBinding.getRoot().setVisibility(View.VISIBLE);
        fixBinding.contentText.setText(R.string.antivirus_fixing);
        fixBinding.progressBar.setMax(100);
        for (int percent = 0; percent <= 100; percent += 5) {
            final int value = percent;
            handler.postDelayed(() -> {
                fixBinding.progressBar.setProgress(value);
                fixBinding.percentText.setText(value + "%");
                if (value == 100) {
                    openResult(fixed);
                }
            }, FIX_STEP_MS * percent / 5);
        }
    }

    private void openResult(int fixed) {
        // The day's stored result no longer holds risks
        ConfigStore store = ConfigStore.getInstance();
        store.putString(StringDecoder.decode(""), "");
        store.putInt(StringDecoder.decode(""), 0);
        Intent intent = new Intent(this, YDCAntivirusResultActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), fixed);
        startActivity(intent);
        finish();
    }
}
