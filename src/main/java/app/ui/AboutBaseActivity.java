package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCWebViewActivity;

// About: the app's icon, name and version, and the user agreement and privacy policy pages.
public class AboutBaseActivity extends BaseActivity4 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        HeaderBarBinding header = HeaderBarBinding.bind(findViewById(R.id.about_action_bar));
        header.backBtn.setOnClickListener(v -> finish());
        header.titleText.setText(R.string.app_name);
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always there
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName));
        findViewById(R.id.about_agreement).setOnClickListener(v -> openPage(R.string.about_agreement, R.string.about_agreement_url));
        findViewById(R.id.about_privacy).setOnClickListener(v -> openPage(R.string.about_privacy, R.string.about_privacy_url));
    }

    private void openPage(int titleRes, int urlRes) {
        Intent intent = new Intent(this, YDCWebViewActivity.class);
        intent.putExtra(WebViewBaseActivity.EXTRA_TITLE, getString(titleRes));
        intent.putExtra(WebViewBaseActivity.EXTRA_URL, getString(urlRes));
        startActivity(intent);
    }
}
