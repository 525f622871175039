package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * How deep and how wide JunkFileScanner walks below one directory.
 */
public class ScanRule {
    private static final int DEFAULT_MAX_SUBDIRS = 10;
    private static final int DEFAULT_MAX_DEPTH = 30;
    private static final int DEFAULT_MAX_FILES = 15;

    public String path;
    public int maxSubdirs;
    public int maxDepth;
    public int maxFiles;
    public boolean unlimitedRoot;
    public List<String> markerPaths = new ArrayList<>();

    public ScanRule(String path) {
        this(path, DEFAULT_MAX_SUBDIRS);
    }

    public ScanRule(String path, int maxSubdirs) {
        this(path, maxSubdirs, DEFAULT_MAX_DEPTH, DEFAULT_MAX_FILES);
    }

    public ScanRule(String path, int maxSubdirs, int maxDepth, int maxFiles) {
        this.path = path;
        this.maxSubdirs = maxSubdirs;
        this.maxDepth = maxDepth;
        this.maxFiles = maxFiles;
    }

    public ScanRule copy() {
        ScanRule rule = new ScanRule(path, maxSubdirs, maxDepth, maxFiles);
        rule.unlimitedRoot = unlimitedRoot;
        rule.markerPaths.addAll(markerPaths);
        return rule;
    }

    public void setUnlimitedRoot(boolean unlimitedRoot) {
        this.unlimitedRoot = unlimitedRoot;
    }

    public void addMarkerPath(String markerPath) {
        markerPaths.add(markerPath);
    }
}
