/*
 * Shows the antivirus result screen. It reads the launch intent and builds one ReadTracker
 * fragment, whose title and subtitle depend on whether a threat extra is present, then adds it to
 * the result container. Unless BoostApplication.refreshBoostState returns true, it loads an ad,
 * choosing the call by a boolean extra. Finally it records usage together with the source read
 * from the intent.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

public class ResultActivity extends BaseActivity4 {

    public static final String TAG = ResultActivity.class.getSimpleName();
    public static final String sourceTag = StringDecoder.decode("");

    private ReadTracker resultFragment;
    private String source;

    @Override
    public void onBackPressed() {
        // The fragment handles the back press first; the activity closes only when the fragment
        // does not handle it.
        if (resultFragment != null && resultFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_antivirus_result);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_28C67A));

        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra(StringDecoder.decode(""));
        }

        // Only the presence of this extra decides hasThreat; its value is not read here.
        boolean hasThreat = getIntent().hasExtra(StringDecoder.decode(""));

        // Stays empty without the count extra. With it, the int is appended, so an extra of 3
        // gives "3", and a value of another type gives the default "1".
        String threatCountStr = "";
        if (getIntent().hasExtra(StringDecoder.decode(""))) {
            threatCountStr += getIntent().getIntExtra(StringDecoder.decode(""), 1);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        String title = hasThreat ?
                getString(R.string.fixed_some_risk, threatCountStr)
                : getString(R.string.antivirus_safe);
        String resultDesc = getResources().getString(hasThreat ? R.string.antivirus_result_subtitle : R.string.try_others_functions);
        resultFragment = ReadTracker.newInstance(false, false, true, hasThreat,
                title, threatCountStr, resultDesc,
                StringDecoder.decode(""), R.drawable.icon_antivirus_result,
                getResources().getString(R.string.antivirus_scan), getResources().getColor(R.color.color_28C67A));
        transaction.add(R.id.result_container, resultFragment);

        // Allows the commit even after state has been saved, at the risk of the change being lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
        if (!BoostApplication.refreshBoostState()) {
            // The boolean extra defaults to false, so without it the loadAdWithFlag path runs.
            if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                AdManager2.getInstance().loadAd3(this, null, AdConfig4.getInstance().getPlacement(), StringDecoder.decode(""));
            } else {
                AdManager2.getInstance().loadAdWithFlag(this, AdConfig4.getInstance().getPlacement(), null, false, StringDecoder.decode(""), null);
            }
        }

        UsageReporter.getInstance(getApplicationContext()).saveString(StringDecoder.decode(""), sourceTag);
        UsageReporter.reportPair(StringDecoder.decode(""), source);
    }

}
