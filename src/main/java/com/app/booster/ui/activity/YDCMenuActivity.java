package com.app.booster.ui.activity;

import app.ui.MenuBaseActivity;

public class YDCMenuActivity extends MenuBaseActivity {
}
