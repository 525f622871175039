/*
 * Static helpers shared across the app: SharedPreferences reads and writes of timestamps, a
 * reflective system-property lookup, query-string assembly around cached base values, date, JSON
 * and digest helpers, network checks, and the election of a single owner among installed packages.
 * The public static flags and valueCache are global mutable state. loggingEnabled gates every log
 * call in these helpers. buildQueryString relies on valueCache already holding an entry for the
 * requested key. checkOwnership and clearOwner share one value in SettingsStore: the package name
 * currently recorded as owner.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * These four keys select which cached base value buildQueryString puts in front of its
     * parameters, and userKey also decides whether the encrypted device id is included.
     */
    public static final String deviceKey = StringDecoder.decode("");
    public static final String channelKey = StringDecoder.decode("");
    public static final String userKey = StringDecoder.decode("");
    public static final String sessionKey = StringDecoder.decode("");
    private static final String logTag = StringDecoder.decode("");
    private static final String installedPackageKey = StringDecoder.decode("");
    public static String prefix = StringDecoder.decode("");
    public static boolean initialized = false;
    public static boolean ready = false;
    public static boolean enabled = false;
    public static boolean loggingEnabled = false;
    /**
     * A plain HashMap with no synchronization, so threads that write and read it concurrently must
     * coordinate outside it.
     */
    public static final HashMap<String, String> valueCache = new HashMap();
    public static boolean paused = false;

    /**
     * Reads from the private preferences file named by the decoded string and returns 0 when the
     * key was never written.
     */
    public static long getLongPref(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
        return sharedPref.getLong(key, 0L);
    }

    /**
     * Loads a class by decoded name, finds a public method on it that takes one String, and
     * invokes it with the Class object as receiver; Method.invoke ignores the receiver when the
     * method is static. Each listed failure is logged only when loggingEnabled is set and yields
     * an empty result. Anything else thrown propagates, such as a ClassCastException when the
     * result is not a String.
     */
    public static String readSystemProperty(String type) {
        try {
            String SYSTEM_API_CLASS = StringDecoder.decode("");
            Class c = Class.forName(SYSTEM_API_CLASS);
            Method method = c.getMethod(StringDecoder.decode(""), String.class);
            return (String) method.invoke(c, type);
        } catch (ClassNotFoundException e) {
            if (loggingEnabled) {
                Log.w(logTag, StringDecoder.decode(""));
            }
        } catch (SecurityException e) {
            if (loggingEnabled) {
                Log.w(logTag, StringDecoder.decode(""));
            }
        } catch (NoSuchMethodException e) {
            if (loggingEnabled) {
                Log.w(logTag, StringDecoder.decode(""));
            }
        } catch (IllegalArgumentException e) {
            if (loggingEnabled) {
                Log.w(logTag, StringDecoder.decode(""));
            }
        } catch (IllegalAccessException e) {
            if (loggingEnabled) {
                Log.w(logTag, StringDecoder.decode(""));
            }
        } catch (InvocationTargetException e) {
            if (loggingEnabled) {
                Log.w(logTag, StringDecoder.decode(""));
            }
        }
        return "";
    }

    /**
     * Builds extras from up to three parameters, then prepends the cached base value for key.
     * Example: for userKey the map gets the encrypted id, the plain id and the build info, each
     * only if non-empty; for channelKey it gets only the last two. Because params is a HashMap,
     * the order of pairs in the joined string is not fixed.
     */
    public static String buildQueryString(String key, Context context) {
        Map<String, String> params = new HashMap<>();

        String deviceId;
        deviceId = DeviceIdHelper.getDeviceId(context);

        byte[] aesPwd = CacheConfig.getKey();
        // Encryption runs for every key, though its result is used only for userKey.
        String aesEnc = CryptoUtils.encryptWithAesKey(deviceId, aesPwd);
        if (AppUtils.userKey.equals(key)) {
            putIfNotEmpty(AppUtils.deviceKey, aesEnc, params);
        }
        putIfNotEmpty(StringDecoder.decode(""), deviceId, params);

        putIfNotEmpty(StringDecoder.decode(""), BuildInfo.getInfoForEvent(), params);
        String extras = StringDecoder.decode("") + UrlQueryBuilder.build(params, StringDecoder.decode(""));

        // The keys are checked in this order, so if two of them compared equal the first match
        // would win. If valueCache holds nothing for the key, get returns null and the result
        // starts with the text null. A key matching none of the four returns an empty result.
        if (sessionKey.equals(key)) {
            return valueCache.get(sessionKey) + extras;
        }
        if (channelKey.equals(key)) {
            return valueCache.get(channelKey) + extras;
        }
        if (userKey.equals(key)) {
            return valueCache.get(userKey) + extras;
        }
        if (deviceKey.equals(key)) {
            return valueCache.get(deviceKey) + extras;
        }
        return "";
    }

    /**
     * Creates a new formatter in the default locale on every call, since SimpleDateFormat
     * instances cannot be shared across threads without locking.
     */
    public static String formatDate(Date date) {
        String dateFormat = StringDecoder.decode("");
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles; that exception is swallowed and an empty
     * object is returned.
     */
    public static JSONObject toJsonNumber(String key, Number value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {

        }
        return jsonObject;
    }

    /**
     * A null editor is ignored. commit writes synchronously on the calling thread, and both its
     * success flag and any exception are discarded.
     */
    public static void commitQuietly(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                editor.commit();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void putIfNotEmpty(String key, String value, Map<String, String> map) {
        if (!TextUtils.isEmpty(value)) map.put(key, value);
    }

    /**
     * A missing service means no network, and so does any exception from getActiveNetworkInfo.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (conn == null) return false;
        NetworkInfo networkInfo = null;
        try {
            networkInfo = conn.getActiveNetworkInfo();
        } catch (Exception ignored) {}
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * targetType is compared with NetworkInfo.getType, so it takes a ConnectivityManager TYPE_
     * constant; a network that is still connecting also counts. Unlike isNetworkConnected, this
     * method does not catch exceptions from the lookup.
     */
    public static boolean isNetworkType(Context context, int targetType) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (conn == null) return false;
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null && info.getType() == targetType && info.isConnectedOrConnecting();
    }

    /**
     * Returns 0 when nothing was stored under the decoded key.
     */
    public static long getLastUpdateTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
        return sharedPref.getLong(StringDecoder.decode(""), 0L);
    }

    /**
     * Hashes the bytes of value using the decoded algorithm and charset and returns the digest as
     * hex text. On either listed failure it returns value itself, so a caller cannot tell from the
     * result's type whether hashing happened. A null value throws.
     */
    public static String digestHex(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.update(value.getBytes(StringDecoder.decode("")));
            byte[] messageDigest = digest.digest();
            return new String(HexUtils2.encodeHex(messageDigest), StringDecoder.decode(""));
        } catch (NoSuchAlgorithmException e) {
            if (loggingEnabled) Log.e(logTag, StringDecoder.decode(""), e);
        } catch (UnsupportedEncodingException e) {
            if (loggingEnabled) Log.e(logTag, StringDecoder.decode(""), e);
        }
        return value;
    }

    /**
     * Stores the current wall-clock time in milliseconds under key; commit blocks until the write
     * is done.
     */
    public static void saveTimestamp(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.commit();
    }

    public static void saveDefaultTimestamp(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(StringDecoder.decode(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        editor.commit();
    }

    private static boolean matchesPackage(String packageName) {
        return false;
    }

    // Records this package as owner unless another installed package already holds or claims it.
    public static boolean checkOwnership(Context context) {
        // Example: if the recorded owner is still installed, only that package gets true. If it
        // was uninstalled, the loop never finds it, and a new owner is chosen from the candidates.
        PackageManager pm = context.getPackageManager();
        SettingsStore store = SettingsStore.getInstance(context);
        String installed = store.getString(installedPackageKey, "");
        String current = context.getPackageName();
        List<ApplicationInfo> apps;
        try {
            // When the package list cannot be read, the caller is allowed to proceed, but no owner
            // is recorded.
            apps = pm.getInstalledApplications(0);
        } catch (Exception e) {
            return true;
        }
        String firstPackage = null;
        boolean hasInstalled = false;
        // Stops at the first app equal to the recorded owner. Until then it keeps the
        // alphabetically smallest name that matchesPackage accepts, so the choice does not depend
        // on list order.
        for (ApplicationInfo app : apps) {
            String name = app.packageName;
            if (name.equals(installed)) {
                hasInstalled = true;
                break;
            }
            if (matchesPackage(name)) {
                if (firstPackage == null || firstPackage.compareTo(name) > 0) {
                    firstPackage = name;
                }
            }
        }
        if (hasInstalled) {
            return current.equals(installed) ? true : false;
        }
        // With no candidate, or when this package is the smallest candidate, it records itself as
        // owner and returns true; if another candidate ranks first, it returns false.
        if (firstPackage == null || current.equals(firstPackage)) {
            store.setString(installedPackageKey, current);
            return true;
        }
        return false;
    }

    /**
     * Overwrites the recorded owner, so the next checkOwnership call finds no installed owner and
     * elects one again.
     */
    public static void clearOwner(Context context) {
        context.getContentResolver();
        SettingsStore store = SettingsStore.getInstance(context);
        store.setString(installedPackageKey, "");
    }

}
