/*
 * Process-wide singleton that loads a native library when the class is first initialized and
 * exposes native entry points, an app shutdown helper and a signing-certificate check.
 * getMD5Checksum hashes the first signature of the package named by AppConstants6.BASE_PACKAGE
 * with a digest algorithm named by a decoded string and renders the digest in base 36.
 * getSignatureTag maps that checksum to one of two known tags or a five-character prefix and
 * caches the tag in PrefsStore. getBaiduId uses the tag and AdFlags.enabled to choose between a
 * constant id and one read from FunAdSdk.
 */
package com.app.booster.utils;

import android.content.pm.Signature;
import android.text.TextUtils;

import com.milavia.ad.sdk.FunAdSdk;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.ui.ActivityStack;
import app.ui.AdFlags;
import app.ui.AppConstants6;
import app.ui.AppPackageManager;
import app.ui.PrefsStore;
import app.ui.StringDecoder;

public class SignatureChecker {

    private static final String BAI_DU_NEWS_ID_ONLINE = StringDecoder.decode("");
    private static final String BAI_DU_NEWS_ID_OFFLINE = StringDecoder.decode("");

    private static final String SIGNATURE_CHECKSUM_OPDAR = StringDecoder.decode("");
    private static final String SIGNATURE_CHECKSUM_OPDAD = StringDecoder.decode("");

    private static final String SIGNATURE_TAG_OPDAR = StringDecoder.decode("");
    private static final String SIGNATURE_TAG_OPDAD = StringDecoder.decode("");

    private static final String TAG = StringDecoder.decode("");
    static {
        // Runs once when the class is initialized; if the library cannot load, an
        // UnsatisfiedLinkError is thrown and the native methods cannot be used.
        System.loadLibrary(StringDecoder.decode(""));
    }
    private static SignatureChecker sInstance;

    /**
     * Created lazily under the class lock, so only one instance is built even if several threads
     * call this at once.
     */
    public static SignatureChecker getInstance() {
        if (sInstance == null) {
            synchronized (SignatureChecker.class) {
                if (sInstance == null) {
                    sInstance = new SignatureChecker();
                }
            }
        }
        return sInstance;
    }

    private SignatureChecker() {

    }

    /**
     * Finishes the activities that ActivityStack tracks, then kills the app's own process.
     */
    public void doveFunOver() {
        ActivityStack.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void doveLoadFun() {
        ndkDoveLoadFun();
    }

    private native void ndkDoveLoadFun();
    public native void abc();

    public String getMD5Checksum() {
        try {
            Signature[] signatures = AppPackageManager.getPackageOrThrow(AppConstants6.BASE_PACKAGE).getSignatures();
            if (signatures != null && signatures.length > 0) {
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                messageDigest.update(signatures[0].toByteArray());

                // The digest bytes are read as a signed number, so abs removes the sign before the
                // base-36 conversion (Character.MAX_RADIX); leading zero bytes vanish, so the
                // length of the string can vary.
                BigInteger bigInteger = new BigInteger(messageDigest.digest());
                return bigInteger.abs().toString(Character.MAX_RADIX);
            }
        } catch (Exception e) {
        }
        // Reached when there are no signatures or any step throws, such as a missing package or an
        // unknown algorithm.
        return null;
    }

    public String getSignatureTag() {
        // A cached tag is returned first, so the checksum is computed only until a tag has been
        // stored.
        String tag = PrefsStore.getInstance().getStringM();
        if (tag != null) {
            return tag;
        }

        String md5 = getMD5Checksum();
        if (md5 != null) {
            if (SIGNATURE_CHECKSUM_OPDAR.equals(md5)) {
                tag = SIGNATURE_TAG_OPDAR;
            } else if (SIGNATURE_CHECKSUM_OPDAD.equals(md5)) {
                tag = SIGNATURE_TAG_OPDAD;
            } else {
                // Unknown signatures get the first five characters of the checksum as their tag.
                tag = md5.substring(0, 5);
            }
            PrefsStore.getInstance().setStringM(tag);
        }
        // When the checksum is null, nothing is cached and the next call tries again.
        return tag;
    }

    public String getBaiduId() {
        // The constant ..._ONLINE id is used unless the tag matches the OPDAR tag, ignoring case,
        // and AdFlags.enabled is true.
        if (!getInstance().getSignatureTag().equalsIgnoreCase(SIGNATURE_TAG_OPDAR) || !AdFlags.enabled) {
            return BAI_DU_NEWS_ID_ONLINE;
        }

        String baiduNews = FunAdSdk.getPlatformId(StringDecoder.decode(""));
        // A null or empty id from the SDK falls back to the constant.
        if (!TextUtils.isEmpty(baiduNews)) {
            return baiduNews;
        }

        return BAI_DU_NEWS_ID_ONLINE;
    }
}
