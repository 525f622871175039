/*
 * Comparator for PackageInfo whose ordering comes entirely from
 * AppProcessUtils.compareUpdateTimeDesc. The class has no instance state, so the shared INSTANCE
 * can be reused for every sort.
 */
package app.ui;

import android.content.pm.PackageInfo;

import java.util.Comparator;

public final class PackageInfoComparator implements Comparator<PackageInfo> {
    public static final PackageInfoComparator INSTANCE = new PackageInfoComparator();

    @Override
    public final int compare(PackageInfo first, PackageInfo second) {
        return AppProcessUtils.compareUpdateTimeDesc(first, second);
    }
}
