/*
 * Walks the configured storage roots, finds APK files and reports their sizes and the scan
 * progress to a listener. The constructor records the requested cache types and adds an ApkFilter
 * only for APK_FILE. startScan runs scanAll, which splits progress over the roots; scanRoot then
 * turns each root into a list of existing ScanRule directories plus one catch-all rule.
 * scanDirectory recurses within each rule's limits and hands files to matchesFilter. ApkFilter
 * records each file it accepts through recordFile, which adds the file's size to sizeByType and
 * dispatches it. The cancelled flag is checked throughout, and currentRoot must be set by scanRoot
 * before any filter runs.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JunkFileScanner extends BaseScanner {
    // 对于每一个类型的最大扫描子目录和文件
    private static final int DEFAULT_MAX_SUBDIRS = 10;
    /**
     * DEFAULT_MAX_FILES and DEFAULT_MAX_DEPTH feed the catch-all rule that scanRoot builds; the
     * scanTargets entries carry their own numbers.
     */
    private static final int DEFAULT_MAX_FILES = 15;
    private static final int DEFAULT_MAX_DEPTH = 30;


    /**
     * ApkFilter resolves each entry against currentRoot and rejects files under any of the
     * resulting directories.
     */
    public static final String[] SKIP_PATHS = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    public abstract class FileFilter {

        public abstract boolean accepts(File file);
    }

    public final class ApkFilter extends FileFilter {

        @Override
        public boolean accepts(File file) {
            String path = file.getAbsolutePath();
            if (!path.endsWith(StringDecoder.decode(""))) return false;

            for (String skip : SKIP_PATHS) {
                String skipPath = new File(currentRoot, skip).getAbsolutePath();
                if (path.startsWith(skipPath)) {
                    return false;
                }
            }
            // Accepting has a side effect: the file is recorded here. The filter still returns
            // true when recordFile finds no package info or no cache item.
            recordFile(path);

            return true;
        }
    }

    private boolean recordFile(String path) {
        // The flag is tested again after the lookup, so a cancel that arrives in between still
        // prevents the total update and the dispatch.
        if (cancelled) return false;

        ApkInfo pkg = ApkInfoManager.getInstance().get(path);
        if (pkg == null) return false;

        CacheItem item = pkg.toCacheItem();
        if (item == null) return false;

        if (!cancelled) {
            // The APK_FILE entry always exists at this point, because ApkFilter is created only
            // when that type reaches the constructor, which stores 0L for it. For example, 0 plus
            // an item of 2048 bytes leaves 2048.
            sizeByType.put(CacheType.APK_FILE, sizeByType.get(CacheType.APK_FILE) + item.size);
            dispatcher.dispatch(CacheType.APK_FILE, item);
        }

        return true;
    }

    // 全部的大类filter
    private ArrayList<FileFilter> filters = new ArrayList<>();
    // 需要扫描的缓存类型
    private final ArrayList<CacheType> fileTypes = new ArrayList<>();
    // 不同类型的扫描缓存大小
    private final Map<CacheType, Long> sizeByType = new HashMap<>();
    private final String[] roots;//需要扫描的dir根目录
    /**
     * Set by scanRoot for each root in turn, so ApkFilter's skip paths refer to the root currently
     * being scanned.
     */
    private String currentRoot;
    /**
     * The last filter that accepted a file; matchesFilter tries it first.
     */
    private FileFilter matchedFilter = null;
    private long scannedDirs = 0;
    /**
     * scanRoot appends each suffix to the root, and only the results that exist become marker
     * paths of the catch-all rule.
     */
    private String[] markerSuffixes = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };
    /**
     * Per-root directory templates. scanRoot copies each one, prefixes the root and keeps only
     * directories that exist; the numeric arguments configure each ScanRule.
     */
    private ScanRule[] scanTargets = new ScanRule[]{
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 2, Integer.MAX_VALUE, Integer.MAX_VALUE),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 3, Integer.MAX_VALUE, Integer.MAX_VALUE),
            new ScanRule(StringDecoder.decode(""), 3, Integer.MAX_VALUE, Integer.MAX_VALUE),
            new ScanRule(StringDecoder.decode(""), 3),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode("")),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 3),
            new ScanRule(StringDecoder.decode(""), 10),
            new ScanRule(StringDecoder.decode(""), 10),
            new ScanRule(StringDecoder.decode(""), 10),
            new ScanRule(StringDecoder.decode(""), 10),
            new ScanRule(StringDecoder.decode(""), 2),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 1),
            new ScanRule(StringDecoder.decode(""), 6),
            new ScanRule(StringDecoder.decode(""), 6),
            new ScanRule(StringDecoder.decode(""), 6),
            new ScanRule(StringDecoder.decode(""), 10),
            new ScanRule(StringDecoder.decode(""), 10),
            new ScanRule(StringDecoder.decode(""), 10),
    };


    /**
     * Empty or null roots or types raise IllegalArgumentException. Each type gets a zero size
     * entry, and a duplicated APK_FILE adds a second ApkFilter.
     */
    public JunkFileScanner(Context context, BaseScanner2 options, CacheType[] types) {
        super(context, options);

        roots = options.getRoots();
        if (roots == null || roots.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (types == null || types.length == 0)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        for (CacheType type : types) {
            this.fileTypes.add(type);

            if (CacheType.APK_FILE == type) {
                filters.add(new ApkFilter());
            }

            sizeByType.put(type, 0L);
        }
    }


    /**
     * Check whether file matches any of the filters. If matched, the matching
     * filter is remembered and tried first for the next file.
     */
    private boolean matchesFilter(File file) {
        // The filters receive a File built from the path that FileUtils3 makes relative to the
        // roots, not the original File object.
        String path = FileUtils3.relativeTo(file.getAbsolutePath(), roots);
        File f = new File(path);

        // check if former matched filters still take in effect
        if (matchedFilter != null && matchedFilter.accepts(f)) {
            return true;
        }

        // check if any other filter matches
        for (int i = 0; i < filters.size(); i++) {
            FileFilter filter = filters.get(i);

            // Skips the remembered filter because it already rejected this file above, so no
            // filter runs twice on one file; this matters because ApkFilter records whatever it
            // accepts.
            if (filter != matchedFilter) {

                if (filter.accepts(f)) {
                    matchedFilter = filter;
                    return true;
                }
            }
        }

        return false;
    }

    private void scanRoot(String root, int totalProgress) {
        currentRoot = root;
        List<ScanRule> roots = new ArrayList<>();
        // Catch-all rule over the whole root using the class defaults; setUnlimitedRoot removes
        // its file and subdirectory limits at depth 1 only, as scanDirectory shows.
        ScanRule rule = new ScanRule(root, 4, DEFAULT_MAX_DEPTH, DEFAULT_MAX_FILES);
        rule.setUnlimitedRoot(true);
        // Add the marker paths that exist under this root
        for (String suffix : markerSuffixes) {
            String marker = root + suffix;
            if (new File(marker).exists()) {
                rule.addMarkerPath(marker);
            }
        }

        for (int i = 0; i < scanTargets.length; i++) {
            // copy leaves the shared template's path unchanged, so the next root gets its own
            // prefix plus the original suffix rather than a doubled prefix.
            ScanRule target = this.scanTargets[i].copy();
            target.path = root + target.path;
            // 需要确保目录真的存在
            if (new File(target.path).exists()) {
                roots.add(target);
            }
        }
        roots.add(rule);

        int ruleSize = roots.size();
        for (int i = 0; i < ruleSize; i++) {
            // Each rule gets its own share of this root's progress, computed from its index and
            // the rule count.
            int ruleProgress = computeProgress(totalProgress, i, ruleSize);
            ScanRule scanRule = roots.get(i);
            scanDirectory(scanRule, new ScanFile(scanRule.path), 1, ruleProgress, true);
        }
    }

    /**
     * Scans a directory recursively within the limits of the rule, passing files to the filters
     * and reporting progress. Returns true only for an empty or unreadable directory.
     */
    private boolean scanDirectory(ScanRule rule, File file, int currentDepth, int parentProgress, boolean checkMarkers) {
        String path = FileUtils3.relativeTo(file.getAbsolutePath(), this.roots);
        // A non-directory is passed to the filters and reports its whole share at once; when the
        // scan is cancelled it falls through to the next check instead.
        if (!cancelled && !file.isDirectory()) {
            matchesFilter(file);
            listener.reportProgress(parentProgress, file.getAbsolutePath());
            return false;
        }
        // Past the rule's depth limit, or after cancellation, the directory is not listed, but its
        // share is still reported.
        if (cancelled || currentDepth > rule.maxDepth) {
            listener.reportProgress(parentProgress, file.getAbsolutePath());
            return false;
        }

        // Marker paths below this directory still need checking in its subdirectories
        boolean markerBelow = false;
        // Only the first marker that starts with this path is considered. An exact match skips the
        // whole directory; a deeper marker makes the children check markers too. Otherwise the
        // children are scanned with checkMarkers false.
        if (checkMarkers) {
            for (String markerPath : rule.markerPaths) {
                if (markerPath.startsWith(path)) {
                    if (markerPath.equals(path)) {
                        listener.reportProgress(parentProgress, file.getAbsolutePath());
                        return false;
                    }

                    markerBelow = true;
                    break;
                }
            }
        }

        scannedDirs++;
        File[] subs = file.listFiles();
        int maxFiles = rule.maxFiles;
        if (rule.unlimitedRoot && currentDepth == 1) {
            maxFiles = Integer.MAX_VALUE;
        }

        // listFiles returns null for an unreadable directory. Both that case and an empty listing
        // report the share and return true, which is the only way this method returns true.
        if (subs == null || subs.length <= 0) {
            listener.reportProgress(parentProgress, file.getAbsolutePath());
            return true;
        }

        int dirCount = 0, fileCount = 0, remainingProgress = parentProgress, subProgress = 0;
        int subSize = subs.length;

        for (int i = 0; i < subSize; i++) {

           if (cancelled) {
                return false;
            }
           subProgress = computeProgress(parentProgress, i, subSize);

            File sub = subs[i];
            if (sub.isFile() && fileCount < maxFiles) {
                // Once a file in this directory matches, the file limit is lifted for the rest of
                // its entries. Files past the limit reach neither the filters nor the listener.
                if (matchesFilter(sub)) {
                    maxFiles = Integer.MAX_VALUE;
                }

                listener.reportProgress(subProgress, sub.getAbsolutePath());
                remainingProgress -= subProgress;
                fileCount++;
            } else if (sub.isDirectory() && (dirCount < rule.maxSubdirs
                    || (currentDepth == 1 && rule.unlimitedRoot))) {
                // dirCount grows only for subdirectories that came back empty or unreadable, so
                // rule.maxSubdirs caps those rather than all subdirectories.
                if (scanDirectory(rule, subs[i], currentDepth + 1, subProgress, markerBelow)) {
                    dirCount++;
                }
                remainingProgress -= subProgress;
            }
        }

        // Shares of skipped entries, such as files past the limit, stay in remainingProgress and
        // are reported here under the last entry's path.
        if (remainingProgress > 0) {
            listener.reportProgress(remainingProgress, subs[subSize - 1].getAbsolutePath());
        }

        return false;
    }

    private void scanAll(int parentProgress) {
        if (cancelled) return;

        // When the roots are missing, every requested type gets its current size, which is still
        // zero, and the whole progress share is reported.
        if (!FileUtils3.rootsExist(roots)) {
            for (CacheType type : fileTypes) {
                listener.reportTypeSize(type, sizeByType.get(type));
            }
            listener.reportProgress(parentProgress, null);
            return;
        }

        // 如果过滤条件为0. 告知结果，这几个类型都发0
        int filterSize = filters.size();
        // Without filters, meaning APK_FILE was not requested, nothing can be recorded, so the
        // four file types are sent zero.
        if (0 == filterSize) {
            listener.reportProgress(parentProgress, null);

            for (CacheType type : fileTypes) {
                if (type == CacheType.APK_FILE || type == CacheType.LARGE_FILE
                        || type == CacheType.LOG_FILE || type == CacheType.TEMP_FILE) {
                    listener.reportTypeSize(type, 0L);
                }
            }

            return;
        }

        int rootSize = roots.length;
        if (rootSize == 0) {
            listener.reportProgress(parentProgress, null);
        }

        // computeSplits divides parentProgress into one share per root, indexed like roots.
        int[] progresses = computeSplits(null, roots, parentProgress);
        for (int i = 0; i < rootSize; i++) {
            scanRoot(roots[i], progresses[i]);
        }
    }

    @Override
    public void startScan(int totalProgress) {
        scanAll(totalProgress);

        // Final totals go out only for the four file types, even after an early return in scanAll,
        // so such a type can be reported twice. Every requested type has a size entry, so the
        // lookup never yields null.
        for (CacheType type : fileTypes) {
            if (type == CacheType.APK_FILE || type == CacheType.LARGE_FILE
                    || type == CacheType.LOG_FILE || type == CacheType.TEMP_FILE) {
                listener.reportTypeSize(type, sizeByType.get(type));
            }
        }
    }
}
