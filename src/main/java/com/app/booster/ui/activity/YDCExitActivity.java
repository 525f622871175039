package com.app.booster.ui.activity;

import app.ui.ExitBaseActivity;

public class YDCExitActivity extends ExitBaseActivity {
}
