package com.app.booster.ui.activity;

import app.ui.NotificationPermissionActivity;

public class YDCNotificationPermissionActivity extends NotificationPermissionActivity {
}
