package com.app.booster.ui.activity;

import app.ui.PictureBackupActivity;

public class YDCPictureBackupActivity extends PictureBackupActivity {
}
