package com.app.booster.app;

import android.content.Context;

import app.ui.BoostConfigManager;
import app.ui.StartupTask;

/**
 * Applies the stored remote config (rules and package list) at start, and again whenever
 * BoostConfigManager's StartupReceiver hears that it changed.
 */
public class DataPipeStartup extends StartupTask<String> {

    @Override
    public boolean callCreateOnMainThread() {
        return true;
    }

    @Override
    public String create(Context context) {
        BoostConfigManager.reloadConfig();
        BoostConfigManager.loadPackageList();
        return null;
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
