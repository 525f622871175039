package com.app.booster.ui.activity;

import app.ui.NotificationCleanBaseActivity;

public class YDCNotificationCleanActivity extends NotificationCleanBaseActivity {
}
