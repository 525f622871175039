package com.app.booster.ui.activity;

import app.ui.SecurityScanActivity;

public class YDCSecurityScanActivity extends SecurityScanActivity {
}
