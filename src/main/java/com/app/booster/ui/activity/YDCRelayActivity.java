package com.app.booster.ui.activity;

import com.app.booster.utils.SettingsPermissionHelper;

public class YDCRelayActivity extends SettingsPermissionHelper.SettingsRelayActivity {
}
