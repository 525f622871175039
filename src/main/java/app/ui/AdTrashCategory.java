/*
 * Builds the ad-file branch of a cleanup tree. onScanResult takes the AD_FILE list from a scan
 * result and gives each file a category from a lookup table loaded from JSON. It then creates one
 * expandable AdFolderGroup child per category, each holding selectable leaf items for its files.
 * The lookup table is static and filled once in the static initializer, so every instance shares
 * it. Icons and titles come from Android resources through the inherited context.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdTrashCategory extends BaseItem {
    private static final String defaultText = StringDecoder.decode("");
    /**
     * Maps a cleaned file path to its category name; Gson parses it from a decoded JSON string
     * when the class loads.
     */
    private static HashMap<String, String> categoryByName;
    private AppManager adFileStore;

    static {
        categoryByName = new Gson().fromJson(StringDecoder.decode(""), new TypeHolder<HashMap<String, String>>() {}.getType());
    }

    public AdTrashCategory(BaseItem parent) {
        super(parent);
    }

    public AdTrashCategory() {
        super(null);
        this.adFileStore = AppManager.getInstance(context);
    }

    // Groups the ad files into folders keyed by the category mapped from their cleaned path.
    @Override
    public void onScanResult(Map<CacheType, List<CacheItem>> adFiles) {
        List<CacheItem> adFileItems = adFiles.get(CacheType.AD_FILE);
        if (adFileItems == null || adFileItems.isEmpty()) {
            return;
        }

        Map<String, ArrayList<CacheItem>> categories = new HashMap<>();
        for (CacheItem adFileItem : adFileItems) {
            // Fallback category, kept when the cleaned path has no entry in the lookup table.
            String category = StringDecoder.decode("");
            // replaceAll treats the decoded text as a regular expression; the path left after
            // removing the matches is the lookup key.
            String packageName = adFileItem.path.replaceAll(StringDecoder.decode(""), "");
            if (categoryByName.containsKey(packageName)) {
                category = categoryByName.get(packageName);
            }
            ArrayList<CacheItem> categoryItems;
            // The list is created only the first time a category appears, so each category yields
            // exactly one group. Example: three files mapping to A, A and B give two lists, of
            // sizes 2 and 1.
            if (!categories.containsKey(category)) {
                categoryItems = new ArrayList<>();
                categories.put(category, categoryItems);
            } else {
                categoryItems = categories.get(category);
            }
            categoryItems.add(adFileItem);
        }

        // HashMap iteration order is unspecified, so the groups are added in arbitrary order and
        // sorted afterwards.
        Set<String> categorized = categories.keySet();
        for (String category : categorized) {
            addChild(new AdFolderGroup(category, this, categories.get(category)));
        }

        refresh();
        Collections.sort(children);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_clean_ad_item);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.ad_trash_item);
    }

    /**
     * Leaf item for a single file, titled by the file's name; AdFolderGroup builds anonymous
     * SelectableItem2 instances rather than using this class.
     */
    public class AdFileItem extends SelectableItem2 {

        public AdFileItem(CacheItem item) {
            super(item, AdTrashCategory.this);
        }

        @Override
        public Drawable getIcon() {
            return ContextCompat.getDrawable(AdTrashCategory.this.context, R.drawable.icon_trash_clean_ad_item);
        }

        @Override
        public String getTitle() {
            return item.name;
        }

    }

    /**
     * Being static, it has no enclosing AdTrashCategory and reads the context through its own
     * inherited field.
     */
    public static class AdFolderGroup extends SelectableItem {

        private String dirTitle;

        public AdFolderGroup(String title, BaseItem parent, ArrayList<CacheItem> adFileItems) {
            super(parent);
            this.dirTitle = title;
            // Groups start expanded so their files are visible without a tap.
            this.expandable = true;
            this.expanded = true;

            for (final CacheItem adFileItem : adFileItems) {
                addChild(new SelectableItem2(adFileItem, this) {
                    @Override
                    public Drawable getIcon() {
                        return ContextCompat.getDrawable(AdFolderGroup.this.context, R.drawable.icon_trash_clean_ad_item);
                    }

                    @Override
                    public String getTitle() {
                        return adFileItem.name;
                    }
                });
            }

            refresh();
            // Sorting runs only after every leaf is added, so the final order does not depend on
            // the input list order.
            Collections.sort(children);
        }

        @Override
        public void onScanResult(Map<CacheType, List<CacheItem>> adFiles) {

        }

        @Override
        public Drawable getIcon() {
            return context.getDrawable(R.drawable.icon_ad_trash_dir);
        }

        @Override
        public String getTitle() {
            return this.dirTitle;
        }
    }
}
