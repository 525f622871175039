package app.ui;

import android.content.Context;

// An installed app as InstalledAppsHelper lists it: its package, the context it was read with and a label
public class AppEntry {
    private final String packageName;
    private final Context context;
    private final String label;

    public AppEntry(String packageName, Context context, String label) {
        this.packageName = packageName;
        this.context = context;
        this.label = label;
    }

    // the key the listed apps are stored under: the package name
    public String getKey() {
        return packageName;
    }
}
