package com.app.booster.ui.activity;

import app.ui.BroadcastRegistrar;

public class YDCImageRecoveryActivity extends BroadcastRegistrar {
}
