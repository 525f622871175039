package com.app.booster.ui.activity;

import app.ui.LockSplashBaseActivity;

public class YDCLockSplashActivity extends LockSplashBaseActivity {
}
