package com.orange.apple.activity;

import app.ui.LockScreenActivity2;

// The charging lock screen: the manifest's name for app.ui.LockScreenActivity2.
public class YDCScLsSCActivity extends LockScreenActivity2 {
}
