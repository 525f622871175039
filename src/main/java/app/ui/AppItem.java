package app.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

// An installed or running app as the boost, cool, app manager and app lock lists show it
public class AppItem {
    public String packageName;
    public String label;
    public Drawable icon;
    public ApplicationInfo applicationInfo;
    public long installTime;
    // bytes of app, data and cache (usage access needed)
    public long cacheSize;
    // memory in KB (running apps) or share of it
    public int size;
    public int pid;
    public int uid;
    public boolean systemApp;
    public boolean suggested;
    public boolean isLocked;

    @Override
    public String toString() {
        return packageName + " " + label + " " + size;
    }
}
