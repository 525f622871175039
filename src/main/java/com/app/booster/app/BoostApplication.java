package com.app.booster.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ui.AdController;
import app.ui.AdHelper;
import app.ui.AdHelper2;
import app.ui.AnalyticsHelper;
import app.ui.BoostConfigManager;
import app.ui.ChannelInfo;
import app.ui.EventReporter;
import app.ui.DebugConfig;
import app.ui.PrefsStore;
import app.ui.UiHandler;
import app.ui.StartupTasks;
import app.ui.UsageMonitor;
import app.ui.UsageReporter;

/**
 * The application. onCreate brings up prefs, the app-lock monitor, the remote config and the
 * startup tasks; the ad layer and the analytics / scene SDK (SdkFacade, BroadcastDispatcher) start
 * only once the user has accepted the privacy agreement on the splash screen.
 */
public class BoostApplication extends Application {

    private static final String PREFS_NAME = "boost_application";

    private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

    /** Review (audit) mode: no ads, no prompts. Plain key, nothing in the first commit sets it. */
    private static final String KEY_AUDIT_MODE = "audit_mode";

    private static BoostApplication instance;

    private final AidParams aidParams = new AidParams();

    private boolean sdksStarted;

    public static BoostApplication getInstance() {
        return instance;
    }

    public static BoostApplication e() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UiHandler.init();
        PrefsStore.init(this);
        StartupTasks.with(this).run();
        UsageMonitor.init(this);
        UsageReporter.getInstance(this);
        BoostConfigManager.init();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleManager.getInstance());
        if (!hasAcceptedAgreement()) {
            startSdks();
        }
    }

    /** TRUE while the privacy agreement still has to be shown, i.e. it was not accepted yet. */
    public boolean hasAcceptedAgreement() {
        return !getAppPrefs().getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }

    /** The user accepted the privacy agreement: remember it and start what needs consent. */
    public void initAfterAgreement() {
        getAppPrefs().edit().putBoolean(KEY_AGREEMENT_ACCEPTED, true).apply();
        startSdks();
    }

    private synchronized void startSdks() {
        if (sdksStarted) {
            return;
        }
        sdksStarted = true;
        AdController.getInstance(this);
        AdHelper.initAds(this);
        AdHelper2.initAds(this);
        AnalyticsHelper.Config config = new AnalyticsHelper.Config();
        config.context = this;
        config.appId = getPackageName();
        config.appVersion = getVersionName();
        config.channel = ChannelInfo.getChannel(this);
        config.debugMode = DebugConfig.DEBUG;
        AnalyticsHelper.init(config);
        // The toolbar notification (boost, clean, CPU, battery, virus); FlashLightService re-posts it on a change
        EventReporter.getInstance().refresh();
    }

    private SharedPreferences getAppPrefs() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    /** Review (audit) mode, read afresh on each call. */
    public static boolean refreshBoostState() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean(KEY_AUDIT_MODE, false);
    }

    public static boolean isAuditMode() {
        return refreshBoostState();
    }

    /** Master switch of the ad layer: on once the agreement is accepted, off in review mode. */
    public static boolean isBoostEnabled() {
        return !refreshBoostState() && !instance.hasAcceptedAgreement();
    }

    public static boolean isAdEnabled() {
        return isBoostEnabled();
    }

    /** Result pages use the organic card layout (OrganHotNewsFragment) when ads are on. */
    public static boolean isAdOrganEnabled() {
        return isBoostEnabled();
    }

    /** Conceal mode hides the tabs and the wallpaper prompt; it goes with review mode. */
    public static boolean isConcealed() {
        return refreshBoostState();
    }

    public static int getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    private static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public AidParams getAidParams() {
        return aidParams;
    }

    /** Advertising ids sent with ad reports. No OAID provider is built in, so the OAID is empty. */
    public static class AidParams {
        private String oaid = "";

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }
    }

    // The readable twin screens (com.app.booster.ui.SplashActivity) call these short names.

    public boolean X() {
        return hasAcceptedAgreement();
    }

    public void h() {
        initAfterAgreement();
    }

    public static boolean Y() {
        return refreshBoostState();
    }
}
