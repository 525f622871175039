package com.app.booster.ui.activity;

import app.ui.LockAppListActivity;

public class YDCLockAppListActivity extends LockAppListActivity {
}
