package com.xyz.dom.activity;

import app.ui.HostActivity;

// The unlock scene's host: the manifest's name for app.ui.HostActivity.
public class YDCOrderUWActivity extends HostActivity {
}
