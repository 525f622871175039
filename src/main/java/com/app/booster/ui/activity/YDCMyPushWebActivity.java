package com.app.booster.ui.activity;

import app.ui.LinkOpener;

public class YDCMyPushWebActivity extends LinkOpener {
}
