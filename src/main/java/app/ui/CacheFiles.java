/*
 * Resolves local cache file paths for a URL and scene, and offers small path and string helpers.
 * ensureCacheFile picks a directory from the scene's config, names the file by a digest of the URL
 * and creates the file on disk if absent. getFile and getFilePath instead take the path from
 * SdkFacade and never touch the disk.
 */
package app.ui;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class CacheFiles {

    private CacheFiles() {

    }


    /**
     * Shared generator, seeded from the milliseconds of uptime since boot.
     */
    public static Random random = new Random(SystemClock.uptimeMillis());

    public static String ensureCacheFile(String url, String scene) {
        AlertItem config = SdkFacade.getConfig(scene);
        // External storage is used only when a config exists and its location is present and
        // enabled; otherwise resolveDir gets false.
        boolean external = (config != null && config.location != null && config.location.isEnabled());
        File dir = FileStore.resolveDir(external, null);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String file = DigestUtils.digestString(url);
        File cacheFile = new File(dir, file);
        // A failed create is only printed, and the path is returned anyway.
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheFile.getAbsolutePath();
    }

    public static boolean isSystemPath(String uri, File internal) {
        uri = uri.replaceFirst(StringDecoder.decode(""), StringDecoder.decode(""));
        return uri.startsWith(Environment.getDownloadCacheDirectory().toString())
                || uri.startsWith(internal.toString())
                || uri.startsWith(Environment.getExternalStorageDirectory().toString());
    }

    public static String joinNonEmpty(String a, String b) {
        // For example ("a","b") gives "ab", but ("a","") or (null,"b") gives null.
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            return a + b;
        }
        return null;
    }

    public static String getFilePath(String url, String scene) {
        String filePath = getFile(url, scene).getAbsolutePath();
        return filePath;
    }

    public static File getFile(String url, String scene) {
        File file = new File(SdkFacade.getFilePath(url, scene));
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("")
                    + file.getAbsolutePath());

        }
        return file;
    }
}
