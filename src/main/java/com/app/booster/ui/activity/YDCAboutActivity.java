package com.app.booster.ui.activity;

import app.ui.AboutBaseActivity;

public class YDCAboutActivity extends AboutBaseActivity {
}
