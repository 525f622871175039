/*
 * Resolves an app channel string once and caches it in a static field. The source is chosen by the
 * static channelType: the first line of an assets file, a manifest meta-data entry keyed by a hash
 * of the package name, or a value set at runtime. getChannel resolves only while the cache is
 * empty, so setChannelType has to be called before the first successful getChannel for its choice
 * to take effect. setChannel writes the cache directly.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 集中获取渠道信息和设置渠道类型。
 */
public class ChannelInfo {

    private static final String TAG = StringDecoder.decode("");

    // 渠道类型：0 assets 文件，1 meta-data，3 运行时设置
    public static int channelType = 1;
    public static String cachedChannel = "";


    private static String getLegacyChannel() {
        String channel = "";
        return channel;
    }

    /**
     * 根据渠道类型，获取渠道
     */
    public static String getChannel(Context context) {
        // A null or empty cache triggers resolution again, so a source that yields nothing is
        // retried on every call instead of being cached.
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = resolveChannel(context);
        }
        return cachedChannel;
    }

    /**
     * 设置渠道类型
     */
    public static boolean setChannelType(int type) {
        if (!Contract.ModeValues.isValid(type)) {
            return false;
        }
        channelType = type;
        return true;
    }

    /**
     * 设置渠道名（仅在渠道类型为 3 时生效）
     */
    public static boolean setChannel(String channel) {
        // Accepted only in runtime mode 3 and only for a non-empty name; in every other mode this
        // returns false and the cache is left to the resolver.
        if (3 == channelType && !TextUtils.isEmpty(channel)) {
            cachedChannel = channel;
            return true;
        }
        return false;
    }

    private static String getFallbackChannel() {
        return "";
    }

    private static String resolveChannel(Context context) {
        if (0 == channelType) {
            return readChannelFromAssets(context);
        } else if (1 == channelType) {
            return readChannelFromMetaData(context);
        } else if (2 == channelType) {
            return getLegacyChannel();
        } else if (4 == channelType) {
            return getFallbackChannel();
        }
        // Type 3 and any other unmatched type end here, so in type 3 the channel can only come
        // from setChannel.
        return "";

    }

    private static String readChannelFromAssets(Context context) {
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(StringDecoder.decode(""))));
            // Only the first line of the assets file is used; after trimming, a blank line becomes
            // null so that getChannel retries later.
            line = reader.readLine();
            if (line != null) {
                line = line.trim();
            }
            if (line.length() == 0) {
                line = null;
            }
        } catch (Exception e) {
            if (LockModeState.logEnabled) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                if (LockModeState.logEnabled) {
                    Log.e(TAG, StringDecoder.decode(""), e);
                }
            }
        }
        return line;
    }

    private static String readChannelFromMetaData(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data key is the first eight characters of SignatureDigest.hashText applied
            // to the package name, so the manifest entry's name depends on the package.
            String encrypt_key = SignatureDigest.hashText(context.getPackageName()).substring(0, 8);
            String value = app.metaData.getString(encrypt_key);
            return value;
        } catch (Throwable e) {
            if (LockModeState.logEnabled) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
        return null;
    }
}
