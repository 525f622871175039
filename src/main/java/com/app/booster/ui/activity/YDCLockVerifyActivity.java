package com.app.booster.ui.activity;

import app.ui.LockVerifyActivity;

public class YDCLockVerifyActivity extends LockVerifyActivity {
}
