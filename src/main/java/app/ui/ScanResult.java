package app.ui;

/**
 * The path being scanned, the percent done and the bytes found so far.
 */
public class ScanResult {
    private String name;
    private int percent;
    private long size;

    public ScanResult() {
    }

    public ScanResult(String name, int percent, long size) {
        this.name = name;
        this.percent = percent;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
