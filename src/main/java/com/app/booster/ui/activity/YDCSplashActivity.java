package com.app.booster.ui.activity;

import app.ui.SplashActivity;

public class YDCSplashActivity extends SplashActivity {
}
