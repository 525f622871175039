package com.app.booster.ui.activity;

import app.ui.ImageDetailActivity;

public class YDCDetailSimilarImageActivity extends ImageDetailActivity {
}
