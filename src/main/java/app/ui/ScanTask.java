/*
 * Mutable scan record holding TrashItem options, a path list, size and file totals, excluded names
 * and a depth limit.
 */
package app.ui;

import java.util.ArrayList;

public class ScanTask {
    public ArrayList<String> paths = new ArrayList<>();

    public TrashItem options;

    public long totalSize;

    public long fileCount;

    public String[] excludedNames;

    public int maxDepth;

    public ScanTask(TrashItem options) {
        this.options = options;
    }
}
