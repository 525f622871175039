package app.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.app.booster.R;

// Debug page of the push channel: shows what the push registration holds. The push SDK is a stand-in that
// registers nothing, so this shows "not registered" and whether the app may post notifications.
public class MipushTestBaseActivity extends BaseActivity4 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView stateText = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        stateText.setPadding(padding, padding, padding, padding);
        setTitle(R.string.push_test_title);
        stateText.setText(getString(R.string.push_test_state, getString(R.string.push_test_not_registered))
                + "\n" + getString(R.string.push_test_notifications, String.valueOf(NotificationManagerCompat.from(this).areNotificationsEnabled())));
        setContentView(stateText);
    }
}
