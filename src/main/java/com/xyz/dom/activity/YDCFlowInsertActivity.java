package com.xyz.dom.activity;

import app.ui.FlowOpenActivity;

// The clean flow's interstitial ("insert") host: the manifest's name for app.ui.FlowOpenActivity.
public class YDCFlowInsertActivity extends FlowOpenActivity {
}
