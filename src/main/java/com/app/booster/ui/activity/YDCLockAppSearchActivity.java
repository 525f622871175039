package com.app.booster.ui.activity;

import app.ui.LockAppSearchActivity;

public class YDCLockAppSearchActivity extends LockAppSearchActivity {
}
