package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A group of similar photos found by SimilarPhotoFinder, with the date it was taken on.
 */
public class PhotoGroup {
    private final String groupId = UUID.randomUUID().toString();
    private List<PhotoItem> items = new ArrayList<>();
    private String date;

    public String getGroupId() {
        return groupId;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public void setItems(List<PhotoItem> items) {
        this.items = items;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
