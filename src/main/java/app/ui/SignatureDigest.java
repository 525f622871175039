/*
 * Static hashing helpers that run a MessageDigest over bytes, strings, a package's signing
 * certificate or a file, and render the result through toHexString. Algorithm and charset names
 * come from decoded strings. digestBytes is the shared core for in-memory data, while file hashing
 * is handed to ThreadUtils.postToBackground and reports progress and the result through a
 * DigestListener. Package lookups reuse a PackageManager cached from the first context supplied.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureDigest {
    private static PackageManager packageManager;

    public static String signatureHash(Context context, String pkgname) {
        return computePackageHash(context, StringDecoder.decode(""), pkgname, 0);
    }

    /**
     * Hashes the encoded certificate at position index among the package's signatures. Any
     * failure, such as an unknown package or an index out of range, returns null instead of
     * throwing.
     */
    public static String computePackageHash(Context context, String algorithm, String packageName, int index) {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }

        try {
            Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            return digestBytes(algorithm, signatures[index].toByteArray());
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * getBytes() without a charset uses the platform default encoding.
     */
    public static String hashText(String text) {
        return digestBytes(StringDecoder.decode(""), text.getBytes());
    }

    /**
     * If the named algorithm is unavailable, the result is the decimal text of the array's
     * hashCode() rather than a hex digest.
     */
    private static String digestBytes(String algorithm, byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(data);

            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException unused) {
            return String.valueOf(data.hashCode());
        }
    }

    public static String digestDefault(byte[] data) {
        return digestBytes(StringDecoder.decode(""), data);
    }

    public static void digestFile(String filePath, DigestListener listener) {
        digestFileInternal(StringDecoder.decode(""), filePath, listener);
    }

    /**
     * A null listener makes this a no-op, and a missing or unreadable file reports a null hash at
     * once on the calling thread. Otherwise the read runs inside the posted Runnable, and any
     * exception there also ends in onResult with null.
     */
    private static void digestFileInternal(String algorithm, String filePath, DigestListener listener) {
        if (listener == null) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists() || !file.canRead()) {
            listener.onResult(filePath, null);
            return;
        }

        ThreadUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance(algorithm);
                    digest.reset();

                    InputStream inputStream = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int read;

                    // total is fixed from available() before reading begins. If each read fills
                    // the buffer, a 10000-byte file reports progress of 4096, 8192 and 10000.
                    long available = inputStream.available();
                    long sum = 0;
                    // The loop ends when read returns -1 at end of file. Each positive read feeds
                    // exactly read bytes, so a short final chunk hashes no leftover buffer data.
                    do {
                        read = inputStream.read(buffer);
                        if (read > 0) {
                            digest.update(buffer, 0, read);

                            sum = sum + read;
                            listener.onProgress(filePath, sum, available);
                        }
                    } while (read > 0);

                    inputStream.close();

                    listener.onResult(filePath, toHexString(digest.digest()));
                } catch (Exception ignored) {
                    listener.onResult(filePath, null);
                }
            }
        });
    }


    /**
     * Feeds the int as four bytes, least significant first: 0x01020304 becomes 04 03 02 01.
     */
    public static void updateWithInt(MessageDigest messageDigest, int value) {
        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 0xff);
        }

        messageDigest.update(bytes);
    }

    /**
     * Uses the same least-significant-first layout, over eight bytes, for a long.
     */
    public static void updateWithLong(MessageDigest messageDigest, long value) {
        byte[] bytes = new byte[8];

        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 0xff);
        }

        messageDigest.update(bytes);
    }

    public static String packageSignatureHash(Context context, String pkgName) {
        return computePackageHash(context, StringDecoder.decode(""), pkgName, 0);
    }

    public static String hashTextUtf8(String input) {
        return digestBytes(StringDecoder.decode(""), input.getBytes());
    }

    public static String hashBytes(byte[] bytes) {
        return digestBytes(StringDecoder.decode(""), bytes);
    }

    public static void digestFileWithCallback(String filePath, DigestListener listener) {
        digestFileInternal(StringDecoder.decode(""), filePath, listener);
    }

    /**
     * Encodes with the charset named by the decoded string, falling back to the platform default
     * if that charset is unsupported.
     */
    public static String hashUtf8(String input) {
        try {
            return digestBytes(StringDecoder.decode(""), input.getBytes(StringDecoder.decode("")));
        } catch (UnsupportedEncodingException e) {
            return digestBytes(StringDecoder.decode(""), input.getBytes());
        }
    }


    /**
     * Masking with 0xFF maps each signed byte into 0 to 255; for example, (byte) -1 becomes 255
     * and prints as ff. Values below 0x10 get the decoded prefix first because Integer.toHexString
     * drops leading zeros, so 0x0a alone would print as a.
     */
    public static String toHexString(byte[] digest)
    {
        StringBuffer hexSb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            if ((digest[i] & 0xFF) < 0x10)
                hexSb.append(StringDecoder.decode(""));
                else
            if ((digest[i] & 0xFF) < 0x10)
            {
                continue;
            }
            hexSb.append(Integer.toHexString(digest[i] & 0xFF));
        }
        return hexSb.toString();
    }

    public static String hashUtf8Fallback(String input) {
        try {
            return digestBytes(StringDecoder.decode(""), input.getBytes(StringDecoder.decode("")));
        } catch (UnsupportedEncodingException e) {
            return digestBytes(StringDecoder.decode(""), input.getBytes());
        }
    }

    /**
     * Receives progress and the final result of a file digest; hash is null when the file is
     * missing, unreadable or fails to hash.
     */
    public interface DigestListener {
        void onResult(String filePath, String hash);

        void onProgress(String filePath, long processed, long total);
    }
}
