package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The APK files category: installer files left on storage.
 */
public class ApkFileItem extends BaseItem {

    public ApkFileItem() {
        super(null);
    }

    @Override
    public void onScanResult(Map<CacheType, List<CacheItem>> entries) {
        List<CacheItem> list = entries.get(CacheType.APK_FILE);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (CacheItem item : list) {
            addChild(new ApkRow(item, this));
        }
        refresh();
        Collections.sort(children);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_three_menu_file);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.apk_file_item);
    }

    /** One APK file, shown with the icon of the app inside it. */
    public static class ApkRow extends SelectableItem2 {

        public ApkRow(CacheItem item, BaseItem parent) {
            super(item, parent);
        }

        @Override
        public Drawable getIcon() {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = item.path == null ? null : packageManager.getPackageArchiveInfo(item.path, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                applicationInfo.sourceDir = item.path;
                applicationInfo.publicSourceDir = item.path;
                return applicationInfo.loadIcon(packageManager);
            }
            return ContextCompat.getDrawable(context, R.drawable.icon_trash_three_menu_file);
        }

        @Override
        public String getTitle() {
            return item.name;
        }
    }
}
