package com.app.booster.ui.activity;

import app.ui.ScanAntivirusRiskBaseActivity;

public class YDCScanAntivirusRiskActivity extends ScanAntivirusRiskBaseActivity {
}
