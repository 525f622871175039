package com.app.booster.ui.activity;

import app.ui.WebViewBaseActivity;

public class YDCWebViewActivity extends WebViewBaseActivity {
}
