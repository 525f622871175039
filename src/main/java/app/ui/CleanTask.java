package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the chosen short-video cache files and adds up what it freed.
 */
public class CleanTask {
    private List<PairItem> items = new ArrayList<>();
    private long cleanedSize;

    public void setItems(List<PairItem> items) {
        this.items = items;
    }

    public List<PairItem> getItems() {
        return items;
    }

    public long getCleanedSize() {
        return cleanedSize;
    }

    public void run() {
        cleanedSize = 0;
        for (PairItem item : items) {
            File file = new File(item.getPath());
            if (!file.exists() || file.delete()) {
                cleanedSize += item.getSize();
            }
        }
    }
}
