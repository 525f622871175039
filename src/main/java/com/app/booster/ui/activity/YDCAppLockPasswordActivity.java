package com.app.booster.ui.activity;

import app.ui.LockScreenActivity;

public class YDCAppLockPasswordActivity extends LockScreenActivity {
}
