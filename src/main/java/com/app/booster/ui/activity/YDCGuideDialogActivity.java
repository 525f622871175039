package com.app.booster.ui.activity;

import app.ui.GuideDialogBaseActivity;

public class YDCGuideDialogActivity extends GuideDialogBaseActivity {
}
