package com.app.booster.ui.activity;

import app.ui.ImageViewPageBaseActivity;

public class YDCImageViewPageActivity extends ImageViewPageBaseActivity {
}
