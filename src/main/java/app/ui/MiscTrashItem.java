package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The other junk category: empty folders, log files, temporary files and thumbnails, one group row per kind.
 */
public class MiscTrashItem extends BaseItem {
    private static final CacheType[] TYPES = {
            CacheType.EMPTY_FOLDER, CacheType.LOG_FILE, CacheType.TEMP_FILE, CacheType.THUMBNAIL};

    public MiscTrashItem() {
        super(null);
    }

    @Override
    public void onScanResult(Map<CacheType, List<CacheItem>> entries) {
        for (CacheType type : TYPES) {
            List<CacheItem> list = entries.get(type);
            if (list != null && !list.isEmpty()) {
                addChild(new TypeGroup(type, this, list));
            }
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
        return context.getString(R.string.misc_trash_item);
    }

    /** The found files of one kind. */
    public static class TypeGroup extends SelectableItem {
        private final CacheType type;

        public TypeGroup(CacheType type, SelectableItem parent, List<CacheItem> items) {
            super(parent);
            this.type = type;
            this.expandable = true;
            for (final CacheItem item : items) {
                addChild(new SelectableItem2(item, this) {
                    @Override
                    public Drawable getIcon() {
                        return TypeGroup.this.getIcon();
                    }

                    @Override
                    public String getTitle() {
                        return new File(item.path).getName();
                    }
                });
            }
            refresh();
            Collections.sort(children);
        }

        @Override
        public Drawable getIcon() {
            int icon = type == CacheType.LOG_FILE ? R.drawable.icon_trash_three_menu_log
                    : type == CacheType.THUMBNAIL ? R.drawable.icon_trash_three_menu_img
                    : R.drawable.icon_trash_three_menu_file;
            return ContextCompat.getDrawable(context, icon);
        }

        @Override
        public String getTitle() {
            switch (type) {
                case LOG_FILE:
                    return context.getString(R.string.clean_three_menu_title_log_files);
                case TEMP_FILE:
                    return context.getString(R.string.clean_three_menu_title_temp_files);
                case THUMBNAIL:
                    return context.getString(R.string.clean_three_menu_title_thumbnails);
                default:
                    return context.getString(R.string.clean_three_menu_title_empty_folders);
            }
        }
    }
}
