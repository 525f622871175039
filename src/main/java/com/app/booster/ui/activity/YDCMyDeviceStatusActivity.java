package com.app.booster.ui.activity;

import app.ui.OptimizeActivity;

public class YDCMyDeviceStatusActivity extends OptimizeActivity {
}
