package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.app.booster.R;

// Debug page of the push channel: shows what the push registration (PushRegistry) holds: its token, or
// "not registered" while it has none, its tags, topics, aliases and accounts, and whether the app may post
// notifications.
public class MipushTestBaseActivity extends BaseActivity4 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView stateText = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        stateText.setPadding(padding, padding, padding, padding);
        setTitle(R.string.push_test_title);
        String token = AppPrefs.getToken();
        stateText.setText(getString(R.string.push_test_state, TextUtils.isEmpty(token) ? getString(R.string.push_test_not_registered) : token)
                + "\n" + getString(R.string.push_test_names, PackageRegistry.getTags(), PackageRegistry.getTopics(),
                        PackageRegistry.getAliases(), PackageRegistry.getAccounts())
                + "\n" + getString(R.string.push_test_notifications, String.valueOf(NotificationManagerCompat.from(this).areNotificationsEnabled())));
        setContentView(stateText);
    }
}
