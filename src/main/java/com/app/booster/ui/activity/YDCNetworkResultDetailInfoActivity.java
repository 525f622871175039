package com.app.booster.ui.activity;

import app.ui.NetworkResultDetailBaseActivity;

public class YDCNetworkResultDetailInfoActivity extends NetworkResultDetailBaseActivity {
}
