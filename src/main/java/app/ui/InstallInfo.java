package app.ui;

// When the app first ran on this device (PrefsStore.getInstallTime: -1 while nothing stamped it).
public class InstallInfo {
    private static final InstallInfo INSTANCE = new InstallInfo();

    public static InstallInfo getInstance() {
        return INSTANCE;
    }

    public long getFirstLaunchTime() {
        return PrefsStore.getInstance().getInstallTime();
    }
}
