package app.ui;

import java.io.File;

/**
 * File helpers of the junk scanners.
 */
public class FileUtils3 {

    /**
     * Counts the files under dir (to maxDepth levels) and sums their sizes: {count, bytes}.
     */
    public static long[] getDirStats(File dir, int maxDepth) {
        long[] stats = new long[2];
        addStats(dir, maxDepth, stats);
        return stats;
    }

    private static void addStats(File file, int depth, long[] stats) {
        if (file.isFile()) {
            stats[0]++;
            stats[1] += file.length();
            return;
        }
        if (depth <= 0) {
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            addStats(child, depth - 1, stats);
        }
    }

    /** Bytes of all files under file (or of the file itself). */
    public static long getDirectorySize(File file) {
        return getDirStats(file, Integer.MAX_VALUE)[1];
    }

    /** Whether each root exists and can be read. */
    public static boolean rootsExist(String[] roots) {
        if (roots == null || roots.length == 0) {
            return false;
        }
        for (String root : roots) {
            File file = new File(root);
            if (!file.exists() || !file.canRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The path written under the root it lies in (as the root is spelled), so that it compares with paths made
     * from that root; a path under no root is returned as it is.
     */
    public static String relativeTo(String path, String[] roots) {
        if (path == null || roots == null) {
            return path;
        }
        for (String root : roots) {
            if (root != null && path.regionMatches(true, 0, root, 0, root.length())) {
                return root + path.substring(root.length());
            }
        }
        return path;
    }
}
