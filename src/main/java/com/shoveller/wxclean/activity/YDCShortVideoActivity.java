package com.shoveller.wxclean.activity;

import app.ui.ShortVideoCleanActivity;

// Short-video clean: the manifest's name for app.ui.ShortVideoCleanActivity.
public class YDCShortVideoActivity extends ShortVideoCleanActivity {
}
