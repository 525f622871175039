package com.app.booster.ui.activity;

import app.ui.JunkCleanActivity;

public class YDCCleanActivity extends JunkCleanActivity {
}
