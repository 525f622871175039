package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about an installed package for the JSON reports: its signature digest, version and installer. */
public class AppInfo3 {

    private static PackageInfo getInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSerialKey(Context context, String packageName) {
        PackageInfo info = getInfo(context, packageName);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        byte[] digest = DigestUtils.digestBytes(info.signatures[0].toByteArray());
        return digest == null ? "" : SignatureDigest.toHexString(digest);
    }

    public static int getVersion(Context context, String packageName) {
        PackageInfo info = getInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    /** The package that installed it; empty when the package is not installed. */
    public static String getRelation(Context context, String packageName) {
        if (getInfo(context, packageName) == null) {
            return "";
        }
        String installer = context.getPackageManager().getInstallerPackageName(packageName);
        return installer == null ? "" : installer;
    }
}
