/*
 * Maps internal cleanup-item names to string and drawable resources for the three-level trash
 * menu. Two static ArrayMaps are filled once in the static initializer from decoded keys:
 * titleResIds gives each name a title string resource, and iconResIds gives it one of four icons.
 * Callers get display text with localizedTitle, pick an icon with iconFor, or build the reverse
 * mapping from on-screen text back to the internal name with localizedTitleToKey. All three only
 * read the maps, and the two text methods need the BoostApplication instance to exist for resource
 * lookup.
 */
package app.ui;

import android.content.res.Resources;

import androidx.collection.ArrayMap;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.util.HashMap;
import java.util.Map;

public class TrashCategories {

    /**
     * Thirty decoded key constants, all private; the maps below decode their own keys rather than
     * reading these fields.
     */
    private static final String categoryKey1 = StringDecoder.decode("");
    private static final String categoryKey2 = StringDecoder.decode("");
    private static final String categoryKey3 = StringDecoder.decode("");
    private static final String categoryKey4 = StringDecoder.decode("");
    private static final String categoryKey5 = StringDecoder.decode("");
    private static final String categoryKey6 = StringDecoder.decode("");
    private static final String categoryKey7 = StringDecoder.decode("");
    private static final String categoryKey8 = StringDecoder.decode("");
    private static final String categoryKey9 = StringDecoder.decode("");
    private static final String categoryKey10 = StringDecoder.decode("");
    private static final String categoryKey11 = StringDecoder.decode("");
    private static final String categoryKey12 = StringDecoder.decode("");
    private static final String categoryKey13 = StringDecoder.decode("");
    private static final String categoryKey14 = StringDecoder.decode("");
    private static final String categoryKey15 = StringDecoder.decode("");
    private static final String categoryKey16 = StringDecoder.decode("");
    private static final String categoryKey17 = StringDecoder.decode("");
    private static final String categoryKey18 = StringDecoder.decode("");
    private static final String categoryKey19 = StringDecoder.decode("");
    private static final String categoryKey20 = StringDecoder.decode("");
    private static final String categoryKey21 = StringDecoder.decode("");
    private static final String categoryKey22 = StringDecoder.decode("");
    private static final String categoryKey23 = StringDecoder.decode("");
    private static final String categoryKey24 = StringDecoder.decode("");
    private static final String categoryKey25 = StringDecoder.decode("");
    private static final String categoryKey26 = StringDecoder.decode("");
    private static final String categoryKey27 = StringDecoder.decode("");
    private static final String categoryKey28 = StringDecoder.decode("");
    private static final String categoryKey29 = StringDecoder.decode("");
    private static final String categoryKey30 = StringDecoder.decode("");

    private static final String logTag = TrashCategories.class.getSimpleName();

    // 清理item的名字
    private static final Map<String, Integer> titleResIds = new ArrayMap<>();
    // 清理item的图标
    private static final Map<String, Integer> iconResIds;

    static {
        // This first group of nine entries covers cache-type items, and its first two both map to
        // clean_three_menu_title_cache, which matters for the reverse lookup in
        // localizedTitleToKey. If two puts decode to the same key, the later put replaces the
        // earlier one.
        titleResIds.put(StringDecoder.decode(""),     R.string.clean_three_menu_title_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_chat_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_webpage_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_config_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_game_download_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_access_server_address_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_online_theme_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_data_cache);

        // Ten image-related names that again share resources: three use image_cache, two use
        // thumbnails and two use icon_cache.
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_image_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_image_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_image_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_sticker_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_thumbnails);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_thumbnails);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_ad_image);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_icon_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_icon_cache);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_user_picture);

        // Eleven log and file names; log_files is used three times and temp_files twice.
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_login_logs);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_local_logs);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_crash_logs);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_activity_logs);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_log_files);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_log_files);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_log_files);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_trace_files);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_database_files);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_temp_files);
        titleResIds.put(StringDecoder.decode(""), R.string.clean_three_menu_title_temp_files);

        // Assigned here instead of at its declaration; as a final static field it must be set
        // exactly once in this initializer before any method can read it.
        iconResIds = new ArrayMap<>();
        // Nine cache-type names use the cache icon, which is also the drawable iconFor returns for
        // an unknown name.
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_cache);

        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_img);

        // The eleven log and file names split here: seven take the log icon and the following four
        // take the file icon.
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_log);

        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_file);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_file);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_file);
        iconResIds.put(StringDecoder.decode(""), R.drawable.icon_trash_three_menu_file);
    }

    /**
     * 获取本地化名字到清理名字的映射
     */
    public static Map<String, String> localizedTitleToKey() {
        // Builds the inverse of titleResIds, keyed by the resolved text in the current locale.
        // Names that share one string resource resolve to the same text, so each later put
        // overwrites the previous one: of the two names mapped to clean_three_menu_title_cache,
        // only the one the ArrayMap iterates last remains. The result can therefore hold fewer
        // entries than titleResIds, at most one per distinct title.
        final HashMap<String, String> result = new HashMap<>();
        // Resources come from the application singleton, so the text follows the app's current
        // configuration, and a fresh map is built on each call.
        final Resources resources = BoostApplication.getInstance().getResources();
        for (Map.Entry<String, Integer> entry : titleResIds.entrySet()) {
            result.put(resources.getString(entry.getValue()), entry.getKey());
        }
        return result;
    }

    /**
     * 获取名字对应的图标
     */
    public static int iconFor(String title) {
        // The map is keyed by internal name, so the argument must be a key as put in the static
        // block, such as a value taken from localizedTitleToKey, not localized text; any other
        // string gets the cache icon.
        return iconResIds.containsKey(title) ? iconResIds.get(title) : R.drawable.icon_trash_three_menu_cache;
    }


    /**
     * 获取清理实体名字对应的本地化名字
     */
    public static String localizedTitle(String name) {
        // Unknown names come back unchanged, so a caller can show the result directly even for
        // items without a title resource; known names are resolved through the application
        // instance on each call.
        return titleResIds.containsKey(name) ? BoostApplication.getInstance().getString(titleResIds
                .get(name)) : name;
    }
}
