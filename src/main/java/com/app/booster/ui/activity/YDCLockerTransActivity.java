package com.app.booster.ui.activity;

import app.ui.LockerTransBaseActivity;

public class YDCLockerTransActivity extends LockerTransBaseActivity {
}
