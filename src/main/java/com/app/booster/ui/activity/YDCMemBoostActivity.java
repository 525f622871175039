package com.app.booster.ui.activity;

import app.ui.MemoryBoostActivity;

public class YDCMemBoostActivity extends MemoryBoostActivity {
}
