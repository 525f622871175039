package com.app.booster.ui.activity;

import app.ui.SecurityResultBaseActivity;

public class YDCSecurityResultActivity extends SecurityResultBaseActivity {
}
