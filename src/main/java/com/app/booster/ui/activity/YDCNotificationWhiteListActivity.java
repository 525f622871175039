package com.app.booster.ui.activity;

import app.ui.NotificationWhiteListBaseActivity;

public class YDCNotificationWhiteListActivity extends NotificationWhiteListBaseActivity {
}
