/*
 * Holds process-wide static cache settings: a size limit derived from free space on the data
 * partition, a fixed expiry, a key generated once when the class loads, and deprecated directory
 * settings. getSize reads StatFs for Environment.getDataDirectory() and stores its result in the
 * shared static size that later calls return. setMode picks where dir comes from, and getDir falls
 * back to ConfigUtils.getChannel while dir is empty.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

import javax.crypto.KeyGenerator;

public final class CacheConfig {

    private static final String tag = StringDecoder.a("");
    private static final String name = StringDecoder.a("");
    /**
     * 1 MiB (1024 × 1024 bytes), the lower bound getSize clamps to before the half-of-free-space
     * cap; maxSize is ten times this, 10 MiB.
     */
    private static final long minSize = 1024 * 1024;
    private static final long maxSize = 10 * minSize;
    private static final double ratio = 0.1;
    /**
     * Shared result of getSize; it holds maxSize until getSize first computes a value.
     */
    private static long size = maxSize;
    private static Double ratioCache = null;
    /**
     * 1000 × 60 × 10 = 600000 ms, ten minutes, returned by getExpiry for any context.
     */
    private static final long expiryMillis = 1000 * 60 * 10;
    private static byte[] key;
    private static String keyText;

    static {
        try {
            // Runs once when the class is loaded; if key generation throws, the error is logged
            // and key and keyText stay null, so getKey and getKeyText then return null.
            if (key == null) {
                KeyGenerator kg = KeyGenerator.getInstance(StringDecoder.a(""));

                kg.init(128);
                key = kg.generateKey().getEncoded();
                keyText = new String(HexUtils2.E(key));
            }
        } catch (Exception ex) {
            Log.e(StringDecoder.a(""), StringDecoder.a(""));
        }
    }

    public static String getName() {
        return name;
    }

    @Deprecated
    private static String dir;
    @Deprecated
    private static int mode;
    @Deprecated
    private static final String fallbackDir = null;

    @Deprecated
    public static String getDir(Context context) {
        // In mode 3 a null or empty dir is returned as is instead of the channel, so after setMode
        // with 3, which sets dir to the null fallbackDir, getDir returns null.
        if ((dir == null || dir.length() == 0) && mode != 3) {
            return ConfigUtils.getChannel(context);
        }

        return dir;
    }

    @Deprecated
    public static void setMode(Context context, int mode) {
        CacheConfig.mode = mode;

        // Modes 0 to 3 each pick one source for dir; any other value clears dir, so getDir then
        // falls back to the channel.
        if (mode == 0) {
            dir = ConfigUtils.readAssetLine(context);
        } else if (1 == mode) {
            dir = ConfigUtils.readMetaDataString(context);
        } else if (2 == mode) {
            dir = ConfigUtils.getChannelName(context);
        } else if (3 == mode) {
            dir = fallbackDir;
        } else
            dir = null;
    }

    @Deprecated
    public static void setDir(String dir) {
        CacheConfig.dir = dir;
    }

    public static String getKeyText() {
        return keyText;
    }

    public static String getNameFor(Context context) {
        return getName();
    }

    public static long getSize(Context context) {
        // Recomputes from current free space whenever ratioCache is null or differs from ratio;
        // otherwise the last stored size is returned.
        if (ratioCache == null || !ratioCache.equals(ratio)) {
            File extDir = Environment.getDataDirectory();
            StatFs stat = new StatFs(extDir.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            long available = blockSize * availableBlocks;

            long goodSize = (long) (available * ratio);

            // Clamp to [minSize, maxSize], but never more than half of the free space
            size = Math.min(maxSize, goodSize);
            size = Math.max(size, minSize);
            // Example: 200 MiB free gives goodSize 20 MiB, capped to 10 MiB; 4 MiB free gives 0.4
            // MiB, raised to 1 MiB, under the 2 MiB half; 1 MiB free gives 1 MiB, then cut to 0.5
            // MiB by this line.
            size = Math.min(size, (long) (available * .5));

        }
        return size;
    }

    public static byte[] getKey() {
        return key;
    }

    public static long getExpiry(Context context) {
        return expiryMillis;

    }
}
