package com.app.booster.ui.activity;

import app.ui.SimilarImageActivity;

public class YDCSimilarImagefilterActivity extends SimilarImageActivity {
}
