package app.ui;

import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import java.util.HashSet;
import java.util.Set;

// The push registration's names: its tags, topics, aliases and accounts, and the value each name was set with.
public class PackageRegistry {
    private static final String PREFS_NAME = "push_registry";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String VALUE_PREFIX = "value_";

    private static SharedPreferences getPrefs() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, 0);
    }

    // A copy the caller may change; saveX stores it.
    private static Set<String> getSet(String key) {
        return new HashSet<>(getPrefs().getStringSet(key, new HashSet<>()));
    }

    private static void saveSet(String key, Set<String> names) {
        getPrefs().edit().putStringSet(key, new HashSet<>(names)).apply();
    }

    public static Set<String> getTags() {
        return getSet(KEY_TAGS);
    }

    public static void saveTags(Set<String> tags) {
        saveSet(KEY_TAGS, tags);
    }

    public static Set<String> getTopics() {
        return getSet(KEY_TOPICS);
    }

    public static void saveTopics(Set<String> topics) {
        saveSet(KEY_TOPICS, topics);
    }

    public static Set<String> getAliases() {
        return getSet(KEY_ALIASES);
    }

    public static void saveAliases(Set<String> aliases) {
        saveSet(KEY_ALIASES, aliases);
    }

    public static Set<String> getAccounts() {
        return getSet(KEY_ACCOUNTS);
    }

    public static void saveAccounts(Set<String> accounts) {
        saveSet(KEY_ACCOUNTS, accounts);
    }

    public static void putValue(String name, String value) {
        getPrefs().edit().putString(VALUE_PREFIX + name, value).apply();
    }

    public static void removeValue(String name) {
        getPrefs().edit().remove(VALUE_PREFIX + name).apply();
    }
}
