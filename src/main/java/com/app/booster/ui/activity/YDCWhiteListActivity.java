package com.app.booster.ui.activity;

import app.ui.WhiteListBaseActivity;

public class YDCWhiteListActivity extends WhiteListBaseActivity {
}
