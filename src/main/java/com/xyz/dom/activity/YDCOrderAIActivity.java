package com.xyz.dom.activity;

import app.ui.AdActivity;

// The scene module's interstitial host: the manifest's name for app.ui.AdActivity.
public class YDCOrderAIActivity extends AdActivity {
}
