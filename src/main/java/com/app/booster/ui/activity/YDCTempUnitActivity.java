package com.app.booster.ui.activity;

import app.ui.TemperatureUnitActivity;

public class YDCTempUnitActivity extends TemperatureUnitActivity {
}
