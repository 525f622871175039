package app.ui;

import android.content.Context;

// Apps the user protected from closing: the boost whitelist
public class ProtectionManager {
    private static ProtectionManager instance;

    public static synchronized ProtectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProtectionManager();
        }
        return instance;
    }

    public boolean isProtected(String packageName) {
        return PrefsStore.getInstance().getIgnoredPackages().contains(packageName);
    }
}
