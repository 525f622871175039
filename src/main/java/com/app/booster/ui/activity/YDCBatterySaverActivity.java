package com.app.booster.ui.activity;

import app.ui.BatterySaverBaseActivity;

public class YDCBatterySaverActivity extends BatterySaverBaseActivity {
}
