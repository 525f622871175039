package com.app.booster.ui.activity;

import app.ui.ScanAntivirusBaseActivity;

public class YDCScanAntivirusActivity extends ScanAntivirusBaseActivity {
}
