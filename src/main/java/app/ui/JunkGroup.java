package app.ui;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

// The records of one app grouped together (AppTaskUtils.getJunkGroups)
public class JunkGroup {
    private String packageName;
    private String label;
    private Drawable icon;
    private List<JunkItem> items = new ArrayList<JunkItem>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public List<JunkItem> getItems() {
        return items;
    }

    public void setItems(List<JunkItem> items) {
        this.items = items;
    }
}
