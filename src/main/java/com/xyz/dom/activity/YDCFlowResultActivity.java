package com.xyz.dom.activity;

import app.ui.FlowResultActivity;

// The clean flow's result page: the manifest's name for app.ui.FlowResultActivity.
public class YDCFlowResultActivity extends FlowResultActivity {
}
