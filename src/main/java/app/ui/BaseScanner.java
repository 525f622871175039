package app.ui;

import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * One scanner of a junk scan. It reports the paths it walks (progress) and the items it finds to the scan
 * (BaseScanner2) that runs it.
 */
public abstract class BaseScanner {
    protected final Context context;
    protected final BaseScanner2 listener;
    protected final BaseScanner2 dispatcher;
    protected volatile boolean scanning;
    protected volatile boolean cancelled;

    public BaseScanner(Context context, BaseScanner2 listener) {
        this.context = context;
        this.listener = listener;
        this.dispatcher = listener;
    }

    /**
     * Scans; progress is the share of the whole scan's progress this scanner reports in total.
     */
    public abstract void startScan(int progress);

    public void cancel() {
        cancelled = true;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Own app and system apps are left out. */
    protected boolean isSkipped(String packageName, int uid) {
        return packageName == null || packageName.equals(context.getPackageName())
                || uid < Process.FIRST_APPLICATION_UID;
    }

    /**
     * The share of progress for part index of count parts; the last part takes the remainder.
     */
    public static int computeProgress(int progress, int index, int count) {
        if (count <= 0) {
            return progress;
        }
        int share = progress / count;
        if (index == count - 1) {
            return progress - share * (count - 1);
        }
        return share;
    }

    /**
     * Splits progress over the roots, in equal shares.
     */
    public static int[] computeSplits(List<String> filterRoots, String[] roots, int progress) {
        if (roots == null || roots.length == 0) {
            return null;
        }
        int[] splits = new int[roots.length];
        for (int i = 0; i < roots.length; i++) {
            splits[i] = computeProgress(progress, i, roots.length);
        }
        return splits;
    }
}
