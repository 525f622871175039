package com.app.booster.ui.activity;

import app.ui.PermissionBaseActivity;

public class YDCPermissionActivity extends PermissionBaseActivity {
}
