package app.ui;

import android.content.pm.PackageInfo;

import java.util.Comparator;

public final class PackageInfoComparator2 implements Comparator<PackageInfo> {
    public static final PackageInfoComparator2 INSTANCE = new PackageInfoComparator2();
    @Override
    public int compare(PackageInfo info1, PackageInfo info2) {
        return AppProcessUtils.randomCompare(info1, info2);
    }
}
