package app.ui;

/**
 * Posted on EventBus by the WeChat detail page after the user changed a category: type 1 emoji, 2 other,
 * 3 moments; the selected and the total size left in it.
 */
public class SizeEvent {
    private final int type;
    private final long selectedSize;
    private final long totalSize;

    public SizeEvent(int type, long selectedSize, long totalSize) {
        this.type = type;
        this.selectedSize = selectedSize;
        this.totalSize = totalSize;
    }

    public int getType() {
        return type;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
