/*
 * Detects which ROM the device runs by running a shell query for each key and caching the answer.
 * On its first call, isRomType probes the keys in a fixed order. It records the type tag of the
 * first key that yields output, together with that output as the version, and answers every later
 * call from the cache. getRomType and getRomVersion run the same probe when needed, and the
 * isXxxRom helpers are one-line comparisons against the tags.
 */
package app.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ROM工具类，用于检测设备的ROM类型和版本
 */
public class RomUtils {
    // ROM检测所用的查询参数
    private static final String QUERY_KEY_1 = StringDecoder.a("");
    private static final String QUERY_KEY_2 = StringDecoder.a("");
    private static final String QUERY_KEY_3 = StringDecoder.a("");
    private static final String QUERY_KEY_4 = StringDecoder.a("");
    private static final String QUERY_KEY_5 = StringDecoder.a("");

    // ROM类型标识
    public static final String ROM_TAG_1 = StringDecoder.a("");
    public static final String ROM_TAG_2 = StringDecoder.a("");
    public static final String ROM_TAG_3 = StringDecoder.a("");
    public static final String ROM_TAG_4 = StringDecoder.a("");
    public static final String ROM_TAG_5 = StringDecoder.a("");
    public static final String ROM_TAG_6 = StringDecoder.a("");
    public static final String ROM_TAG_7 = StringDecoder.a("");

    // 缓存的ROM类型和版本
    private static String cachedRomType;
    private static String cachedRomVersion;

    private static final String LOG_TAG = StringDecoder.a("");

    /**
     * 检查当前ROM是否为指定类型
     *
     * @param typeTag ROM类型标签
     * @return 如果ROM类型匹配返回true
     */
    public static boolean isRomType(String typeTag) {
        // Once a type is cached, no command runs again for the life of the process.
        if (cachedRomType != null) {
            return cachedRomType.equals(typeTag);
        }

        // Probe order and the tag each key picks: KEY_2 gives TAG_3, KEY_1 gives TAG_1, KEY_3
        // gives TAG_4, KEY_5 gives TAG_7 and KEY_4 gives TAG_6. An empty or null first line moves
        // on to the next key. Example: KEY_2 empty and KEY_1 printing a line gives type TAG_1,
        // with that line as the version.
        cachedRomVersion = execAndReadLine(QUERY_KEY_2);
        if (TextUtils.isEmpty(cachedRomVersion)) {
            cachedRomVersion = execAndReadLine(QUERY_KEY_1);
            if (TextUtils.isEmpty(cachedRomVersion)) {
                cachedRomVersion = execAndReadLine(QUERY_KEY_3);
                if (TextUtils.isEmpty(cachedRomVersion)) {
                    cachedRomVersion = execAndReadLine(QUERY_KEY_5);
                    if (TextUtils.isEmpty(cachedRomVersion)) {
                        cachedRomVersion = execAndReadLine(QUERY_KEY_4);
                        if (TextUtils.isEmpty(cachedRomVersion)) {
                            // When no query answers, Build.DISPLAY is checked in upper case for
                            // TAG_2. Otherwise the version becomes a decoded constant and the type
                            // becomes the upper-cased manufacturer, which may match none of the
                            // tags.
                            cachedRomVersion = Build.DISPLAY;
                            if (cachedRomVersion.toUpperCase().contains(ROM_TAG_2)) {
                                cachedRomType = ROM_TAG_2;
                            } else {
                                cachedRomVersion = StringDecoder.a("");
                                cachedRomType = Build.MANUFACTURER.toUpperCase();
                            }
                        } else {
                            cachedRomType = ROM_TAG_6;
                        }
                    } else {
                        cachedRomType = ROM_TAG_7;
                    }
                } else {
                    cachedRomType = ROM_TAG_4;
                }
            } else {
                cachedRomType = ROM_TAG_1;
            }
        } else {
            cachedRomType = ROM_TAG_3;
        }

        return cachedRomType.equals(typeTag);
    }

    /**
     * 获取ROM类型
     *
     * @return ROM类型字符串
     */
    public static String getRomType() {
        if (cachedRomType == null) {
            // The empty argument only forces the probe; the boolean result is discarded.
            isRomType("");
        }
        return cachedRomType;
    }

    /**
     * 执行带参数的命令并读取输出的第一行
     *
     * @param key 查询参数
     * @return 输出的第一行，失败时为null
     */
    public static String execAndReadLine(String key) {
        String value = null;
        BufferedReader reader = null;
        try {
            // Runs a decoded command prefix joined with key as a single string. The process output
            // is read, but its exit code is not.
            java.lang.Process process = Runtime.getRuntime().exec(
                    StringDecoder.a("") + key
            );
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line is kept. readLine gives null when the command prints nothing,
            // and isRomType treats null the same as empty.
            value = reader.readLine();
        } catch (IOException e) {
            // An IOException from starting the command or reading its output is logged and null is
            // returned, so the probe moves on to its next key.
            Log.e(LOG_TAG, StringDecoder.a("") + key, e);
        } finally {
            // The reader is closed in finally whether or not the read succeeded.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取ROM版本
     *
     * @return ROM版本字符串
     */
    public static String getRomVersion() {
        if (cachedRomVersion == null) {
            // Same trick as getRomType: the empty argument just fills both caches.
            isRomType("");
        }
        return cachedRomVersion;
    }

    public static boolean isRomFamilyA() {
        // True when the cached type equals TAG_5 or one further decoded tag; the first call
        // triggers the probe.
        return isRomType(ROM_TAG_5) || isRomType(StringDecoder.a(""));
    }

    public static boolean isFirstRom() {
        return isRomType(ROM_TAG_1);
    }

    public static boolean isSecondRom() {
        return isRomType(ROM_TAG_2);
    }

    public static boolean isThirdRom() {
        return isRomType(ROM_TAG_3);
    }

    public static boolean isFourthRom() {
        return isRomType(ROM_TAG_4);
    }

    public static boolean isFifthRom() {
        return isRomType(ROM_TAG_6);
    }

    public static boolean isSixthRom() {
        return isRomType(ROM_TAG_7);
    }
}
