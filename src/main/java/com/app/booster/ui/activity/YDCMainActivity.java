package com.app.booster.ui.activity;

import app.ui.MainActivity;

public class YDCMainActivity extends MainActivity {
}
