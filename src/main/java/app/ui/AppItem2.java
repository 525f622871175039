package app.ui;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

public class AppItem2 implements Serializable {
    public String packageName = null;
    public String appLabel = null;
    public Drawable appIcon = null;
    public boolean selected = false;

    public void bindFrom(AppInfo2 appInfo) {
        this.packageName = appInfo.packageName;
        this.appLabel = appInfo.getLabel();
        this.appIcon = appInfo.getIcon();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + packageName + '\'' + StringDecoder.decode("") + appLabel + '\'' + StringDecoder.decode("") + (appIcon != null) + StringDecoder.decode("") + selected + '}';
    }

    public static class LabelComparator implements Comparator<AppItem2> {
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(AppItem2 lhs, AppItem2 rhs) {
            return collator.compare(lhs.appLabel, rhs.appLabel);
        }
    }
}
