package com.app.booster.ui.activity;

import app.ui.LockSettingBaseActivity;

public class YDCLockSettingActivity extends LockSettingBaseActivity {
}
