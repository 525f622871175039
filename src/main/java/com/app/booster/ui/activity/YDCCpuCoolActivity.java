package com.app.booster.ui.activity;

import app.ui.CpuCoolActivity;

public class YDCCpuCoolActivity extends CpuCoolActivity {
}
