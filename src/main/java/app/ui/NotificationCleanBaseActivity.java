package app.ui;

import android.os.Bundle;
import android.widget.TextView;

// After-clean result of the notification cleaner.
public class NotificationCleanBaseActivity extends BaseActivity4 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotificationCleanBinding binding = ActivityNotificationCleanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TextView result = new TextView(this);
        result.setText("Notifications cleaned");
        binding.getRoot().addView(result);
    }
}
