package com.shoveller.wxclean.activity;

import app.ui.WxCleanActivity;

// WeChat clean: the manifest's name for app.ui.WxCleanActivity.
public class YDCWXCleanActivity extends WxCleanActivity {
}
