package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Package lists: the whitelist seed, which apps the lock/whitelist lists show, and adding to the whitelist.
public class PackageFilter {

    // Packages left out of the app lists (the first commit's list is hidden; none known here)
    private static final Set<String> EXCLUDED = new HashSet<>();

    // Packages every seeded whitelist starts with (hidden in the first commit; none known here)
    public static List<String> defaultPackages() {
        return Collections.emptyList();
    }

    public static List<String> packageNames(List<AppItem> apps) {
        List<String> names = new ArrayList<>();
        if (apps == null) {
            return names;
        }
        for (AppItem app : apps) {
            if (app != null && app.packageName != null) {
                names.add(app.packageName);
            }
        }
        return names;
    }

    public static boolean isTrackable(String packageName) {
        return packageName != null && !EXCLUDED.contains(packageName);
    }

    // Adds a package to the ignore list (kept by boost and the notification cleaner)
    public static void add(String packageName) {
        Set<String> packages = PrefsStore.getInstance().getIgnoredPackages();
        packages.add(packageName);
        PrefsStore.getInstance().setIgnoredPackages(packages);
    }
}
