/*
 * Recursively collects file paths under given roots that end with a fixed suffix, and reads
 * modification times. collectFilesFromPaths shares one result list across all roots.
 */
package app.ui;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils4 {
    private static final String EMPTY = "";

    public static void collectFiles(List<String> result, String path, String suffix) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null for unreadable directories, which are then skipped.
            if (files != null && files.length > 0) {
                for (File child : files) {
                    collectFiles(result, child.getPath(), suffix);
                }
            }
        } else if (file.getPath().substring(file.getPath().length() - suffix.length()).equals(suffix)) {
            result.add(file.getPath());
        }
    }

    public static long getLastModified(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // 0 also matches what lastModified returns for a missing file.
            return 0L;
        }
        return new File(filePath).lastModified();
    }

    public static List<String> collectFilesFromPaths(String[] paths) {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            collectFiles(result, path, StringDecoder.decode(""));
        }
        return result;
    }
}
