package com.app.booster.ui.activity;

import app.ui.MipushTestBaseActivity;

/**
 * push测试Activity
 */
public class YDCMipushTestActivity extends MipushTestBaseActivity {
}
