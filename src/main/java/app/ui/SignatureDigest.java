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

    public static String computePackageHash(Context context, String str, String str2, int i) {
        Signature[] signatureArr;
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }

        try {
            signatureArr = packageManager.getPackageInfo(str2, PackageManager.GET_SIGNATURES).signatures;
            return digestBytes(str, signatureArr[i].toByteArray());
        } catch (Exception unused) {
            return null;
        }
    }

    public static String hashText(String str) {
        return digestBytes(StringDecoder.decode(""), str.getBytes());
    }

    private static String digestBytes(String str, byte[] bArr) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance(str);
            instance.reset();
            instance.update(bArr);

            return toHexString(instance.digest());
        } catch (NoSuchAlgorithmException unused) {
            return String.valueOf(bArr.hashCode());
        }
    }

    public static String digestDefault(byte[] bArr) {
        return digestBytes(StringDecoder.decode(""), bArr);
    }

    public static void digestFile(String str, DigestListener listener) {
        digestFileInternal(StringDecoder.decode(""), str, listener);
    }

    private static void digestFileInternal(String algorithm, String str, DigestListener listener) {
        if (listener == null) {
            return;
        }

        File file = new File(str);
        if (!file.exists() || !file.canRead()) {
            listener.onResult(str, null);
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

                    long available = inputStream.available();
                    long sum = 0;
                    do {
                        read = inputStream.read(buffer);
                        if (read > 0) {
                            digest.update(buffer, 0, read);

                            sum = sum + read;
                            listener.onProgress(str, sum, available);
                        }
                    } while (read > 0);

                    inputStream.close();

                    byte[] bArr = digest.digest();
                    listener.onResult(str, toHexString(bArr));
                } catch (Exception ignored) {
                    listener.onResult(str, null);
                }
            }
        });
    }


    public static void updateWithInt(MessageDigest messageDigest, int i) {
        byte[] bArr = new byte[4];

        for (int i2 = 0; i2 < 4; i2++) {
            bArr[i2] = (byte) ((i >> (i2 * 4)) & 0xff);
        }

        messageDigest.update(bArr);
    }

    public static void updateWithLong(MessageDigest messageDigest, long j) {
        byte[] bArr = new byte[8];

        for (int i = 0; i < 8; i++) {
            bArr[i] = (byte) ((j >> (i * 4)) & 0xff);
        }

        messageDigest.update(bArr);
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

    public static String hashUtf8(String input) {
        try {
            return digestBytes(StringDecoder.decode(""), input.getBytes(StringDecoder.decode("")));
        } catch (UnsupportedEncodingException e) {
            return digestBytes(StringDecoder.decode(""), input.getBytes());
        }
    }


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

    public interface DigestListener {
        void onResult(String str, String str2);

        void onProgress(String str, long j, long j2);
    }
}
