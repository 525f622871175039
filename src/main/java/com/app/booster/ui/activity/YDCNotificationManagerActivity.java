package com.app.booster.ui.activity;

import app.ui.NotificationManagerBaseActivity;

public class YDCNotificationManagerActivity extends NotificationManagerBaseActivity {
}
