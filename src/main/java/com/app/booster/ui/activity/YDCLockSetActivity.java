package com.app.booster.ui.activity;

import app.ui.LockSessionTracker;

public class YDCLockSetActivity extends LockSessionTracker {
}
