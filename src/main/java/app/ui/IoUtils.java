package app.ui;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helpers of {@link ImageLoader2}'s caches. */
public class IoUtils {

    /** A cache key for the given name: its MD5 as lowercase hex, as the disk cache accepts only [a-z0-9_-] keys. */
    public static String toKey(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(name.hashCode());
        }
    }

    public static void close(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }
}
