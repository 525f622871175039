/*
 * Computes hex digests of strings, byte arrays and files, including an installed package's APK,
 * with the algorithm named by a decoded string. String and file results pass through one shared
 * cache, and every access to it synchronizes on the cache object. Each thread keeps its own
 * MessageDigest for strings and another for files, so no instance is used by two threads at once.
 * digestInstalledPackage resolves a package to its APK path and hands that to digestFile. Failures
 * such as a missing algorithm, package or file give null rather than an exception.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * Shared by digestString and digestFile and keyed by the raw string or the file path, so a
     * path that is already cached is answered without reading the file again.
     */
    private static final StringLruCache digestCache = new StringLruCache(100);
    /**
     * Holds null for a thread whose getInstance call failed, so that thread tries again on its
     * next call.
     */
    private static final ThreadLocal<MessageDigest> stringDigestThreadLocal = new ThreadLocal<MessageDigest>();
    private static final ThreadLocal<MessageDigest> fileDigestThreadLocal = new ThreadLocal<MessageDigest>();
    /**
     * toHexString indexes this with values 0 to 15, so it needs at least 16 entries.
     */
    private static final char[] hexDigits = StringDecoder.decode("").toCharArray();
    private static final int DIGEST_PREFIX_LENGTH = 1;
    private static final char PREFIX_CHAR = 'a';

    /**
     * Writes each char as two bytes, low byte first. For example 'A' (0x0041) becomes 0x41, 0x00,
     * so "AB" gives four bytes. Surrogate pairs stay as two separate code units.
     */
    private static byte[] toUtf16Bytes(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        byte[] bytes = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            byte lowByte = (byte) chars[i];
            bytes[2 * i] = lowByte;
            bytes[2 * i + 1] = (byte) (chars[i] >> 8);
        }
        return bytes;
    }

    public static String toHexString(char prefix, byte[] data) {
        // One slot for the prefix plus two per byte. For data {0x1F} the result is the prefix,
        // then hexDigits[1], then hexDigits[15].
        char[] chars = new char[data.length * 2 + 1];
        chars[0] = prefix;
        for (int i = 0; i < data.length; i++) {
            int c = (data[i] & 0xFF);
            chars[(i << 1) + 1] = hexDigits[c >>> 4];
            chars[(i << 1) + 1 + 1] = hexDigits[c & 0x0F];
        }
        return new String(chars);
    }

    public static String digestInstalledPackage(Context context, String packageName) {
        // Null and empty names both return null before the package manager is touched.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // The digest is of the APK file at sourceDir, so it shares the path-keyed cache with
        // direct digestFile calls.
        return digestFile(packageInfo.applicationInfo.sourceDir);
    }

    public static String digestString(String data) {
        if (data == null) {
            return null;
        }
        String digest;
        // Hashing happens outside the lock, so two threads may compute the same digest and both
        // store it; the stored value is the same either way.
        synchronized (digestCache) {
            digest = (String) digestCache.get(data);
        }
        if (digest != null) {
            return digest;
        }
        MessageDigest messageDigest = stringDigestThreadLocal.get();
        if (messageDigest == null) {
            try {
                messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            } catch (NoSuchAlgorithmException e) {
                // messageDigest stays null
            }
            stringDigestThreadLocal.set(messageDigest);
        } else {
            // Clears any state a previous call left in this thread's instance.
            messageDigest.reset();
        }
        if (messageDigest != null) {
            byte[] bytes = toUtf16Bytes(data);
            byte[] finalDigest = messageDigest.digest(bytes);
            digest = toHexString(PREFIX_CHAR, finalDigest);
            if (digest != null) {
                synchronized (digestCache) {
                    digestCache.put(data, digest);
                }
                return digest;
            }
        }
        return null;
    }

    public static byte[] digestBytes(byte[] data) {
        try {
            // Creates a fresh instance on each call, so neither the thread-local instances nor the
            // cache is involved.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
            messageDigest.reset();
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String digestFile(String path) {
        File file = new File(path);
        // A path that is missing, unreadable or not a regular file returns null without touching
        // the cache.
        if (file.exists() && file.canRead() && file.isFile()) {
            String digest;
            synchronized (digestCache) {
                digest = (String) digestCache.get(path);
            }
            if (digest != null) {
                return digest;
            }
            MessageDigest messageDigest = fileDigestThreadLocal.get();
            if (messageDigest == null) {
                try {
                    messageDigest = MessageDigest.getInstance(StringDecoder.decode(""));
                } catch (NoSuchAlgorithmException e) {
                    // messageDigest stays null
                }
                fileDigestThreadLocal.set(messageDigest);
            } else {
                // Needed because an IOException during an earlier read can leave partial input in
                // this thread's instance.
                messageDigest.reset();
            }
            if (messageDigest != null) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    byte[] buffer = new byte[4 * 1024];
                    int bytesRead = 0;
                    do {
                        bytesRead = inputStream.read(buffer);
                        if (bytesRead > 0) {
                            messageDigest.update(buffer, 0, bytesRead);
                        }
                    } while (bytesRead > 0);
                    byte[] finalDigest = messageDigest.digest();
                    digest = SignatureDigest.toHexString(finalDigest);
                    if (digest != null) {
                        synchronized (digestCache) {
                            digestCache.put(path, digest);
                        }
                        return digest;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    CloseUtils.closeQuietly(inputStream);
                }
            }
            return null;
        }
        return null;
    }
}
