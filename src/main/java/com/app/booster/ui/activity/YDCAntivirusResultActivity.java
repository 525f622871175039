package com.app.booster.ui.activity;

import app.ui.ResultActivity;

public class YDCAntivirusResultActivity extends ResultActivity {
}
