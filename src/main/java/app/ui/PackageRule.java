/*
 * Describes the expected traits of one package and decides from them whether the device matches.
 * isRuleViolated reads the PackageInfo once, runs every check and combines the results according
 * to expectInstalled. Every check except installation passes when its expectation is unset, so a
 * rule constrains only the fields it sets. Signature and hash come from helper calls on the
 * package name, not from the fetched info.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageRule {
    public String packageName;
    public Boolean expectInstalled;
    public String expectedSignature;
    public String expectedHash;
    public Boolean expectSystemApp;
    public Integer expectedVersionCode;

    private boolean isInstalled(PackageInfo info) {
        return info != null;
    }

    /**
     * Passes when no signature is expected; otherwise the digest computed for packageName must
     * equal it exactly.
     */
    private boolean matchesSignature() {
        if (TextUtils.isEmpty(this.expectedSignature)) {
            return true;
        }
        Context ctx = SdkFacade.getAppContext();
        String digest = DigestUtils.digestInstalledPackage(ctx, this.packageName);
        return this.expectedSignature.equals(digest);
    }

    /**
     * Example: with expectSystemApp false, an absent package passes; with expectSystemApp true, an
     * absent package fails.
     */
    private boolean matchesSystemFlag(PackageInfo info) {
        if (this.expectSystemApp == null) {
            return true;
        }
        if (!this.expectSystemApp) {
            if (info == null) {
                return true;
            }
            return !isSystemApp(info);
        }
        if (info == null) {
            return false;
        }
        return isSystemApp(info);
    }

    private boolean matchesHash() {
        if (TextUtils.isEmpty(this.expectedHash)) {
            return true;
        }
        Context ctx = SdkFacade.getAppContext();
        String digest = SignatureDigest.packageSignatureHash(ctx, this.packageName);
        return this.expectedHash.equals(digest);
    }

    /**
     * An absent package gives a null version, which never equals a set expectation, so the check
     * fails.
     */
    private boolean matchesVersion(PackageInfo info) {
        if (this.expectedVersionCode == null) {
            return true;
        }
        Integer version = null;
        if (info != null) {
            version = info.versionCode;
        }
        return this.expectedVersionCode.equals(version);
    }

    // System app that has not been updated (FLAG_SYSTEM set, FLAG_UPDATED_SYSTEM_APP not set).
    private boolean isSystemApp(PackageInfo info) {
        int flags = info.applicationInfo.flags;
        if ((flags & 1) != 1) {
            return false;
        }
        if ((flags & 128) == 128) {
            return false;
        }
        return true;
    }

    /**
     * expectInstalled must be set, because it is unboxed. A missing package leaves info null
     * rather than throwing. Example: with expectInstalled true, the result is true only when the
     * package is present and every set check matches. With false, it is true when the package is
     * absent or any check fails.
     */
    public boolean isRuleViolated() {
        PackageInfo info = null;
        try {
            PackageManager pm = SdkFacade.getAppContext().getPackageManager();
            info = pm.getPackageInfo(this.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        boolean installed = isInstalled(info);
        boolean signatureValid = matchesSignature();
        boolean hashValid = matchesHash();
        boolean systemValid = matchesSystemFlag(info);
        boolean versionValid = matchesVersion(info);
        if (this.expectInstalled.booleanValue()) {
            return installed && signatureValid && hashValid && systemValid && versionValid;
        }
        return !installed || !signatureValid || !hashValid || !systemValid || !versionValid;
    }
}
