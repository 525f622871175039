package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;
import android.util.Log;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public final class ConfigUtils {

    private static final String TAG = StringDecoder.decode("");


    public static final TimeZone timeZone = TimeZone.getTimeZone(StringDecoder.decode(""));

    public static final Long ZERO_TIME = 0L;

    public static final Long RESET_INTERVAL = ZERO_TIME;

    public static final int TYPE_NONE = 0;

    public static final int TYPE_ACTIVE = 1;

    public static long toSeconds(long millis) {
        return millis / 1000;
    }

    public static byte[] gzipCompress(String src) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(baos);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream, StringDecoder.decode("")));
        writer.write(src);
        writer.flush();
        writer.close();
        gzipStream.finish();
        return baos.toByteArray();
    }

    public static String gzipCompressToString(String src) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(baos);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream, StringDecoder.decode("")));
        writer.write(src);
        writer.flush();
        writer.close();
        gzipStream.finish();
        return baos.toString(StringDecoder.decode(""));
    }

    public static String readAssetLine(Context context) {
        BufferedReader reader = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open(StringDecoder.decode(""));
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();
            if (line != null) {
                line = line.trim();
            }
            if (line == null || line.length() == 0) {
                return null;
            }
            return line;
        } catch (Throwable th) {
            if (NetworkPrefs.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), th);
            }
        } finally {
            NetworkPrefs.closeQuietly(reader);
        }
        return null;
    }

    public static String readMetaDataString(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(StringDecoder.decode(""));
        } catch (Throwable th) {
            if (NetworkPrefs.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), th);
            }
        }
        return null;
    }

    public static boolean isRecent(Context context) {
        long now = System.currentTimeMillis();
        long updateTime = NetworkPrefs.getLastUpdateTime(context);
        // within five minutes of the last update
        return now >= updateTime && now - updateTime < 300000L;
    }

    public static boolean shouldRefresh(Context context) {
        boolean result = false;
        if (!NetworkPrefs.isNetworkConnected(context)) {
            if (NetworkPrefs.enabled) {
                Log.i(TAG, StringDecoder.decode(""));
            }
            return false;
        }
        Long lastUpdate;
        if (NetworkPrefs.isNetworkType(context, ConnectivityManager.TYPE_MOBILE)) {
            lastUpdate = NetworkPrefs.getLongPref(context, StringDecoder.decode(""));
            result = (System.currentTimeMillis() - lastUpdate) > RESET_INTERVAL;
            if (result) {
                return true;
            }
            if (NetworkPrefs.enabled) {
                Log.i(TAG, StringDecoder.decode("") + lastUpdate);
            }
        } else {
            lastUpdate = NetworkPrefs.getLongPref(context, StringDecoder.decode(""));
            result = (System.currentTimeMillis() - lastUpdate) > ZERO_TIME;
            if (result) {
                return true;
            }
            if (NetworkPrefs.enabled) {
                Log.i(TAG, StringDecoder.decode("") + lastUpdate);
            }
        }
        return result;
    }

    public static String getChannel(Context context) {
        return ChannelInfo.getChannel(context);
    }

    public static long toDayNumber(long millis) {
        int tzOffset = timeZone.getOffset(millis);
        long local = millis + tzOffset;
        return local / DateUtils.DAY_IN_MILLIS;
    }

    public static void resetFlag(Context context) {
        String key = NetworkPrefs.isNetworkType(context, ConnectivityManager.TYPE_MOBILE) ? "" : "";
        NetworkPrefs.saveTimestamp(context, StringDecoder.decode(key));
    }

    public static void markChecked(Context context) {
        NetworkPrefs.saveDefaultTimestamp(context);
    }

    public static String getChannelName(Context context) {
        return ChannelInfo.getChannel(context);
    }

    public static String getEmptyValue() {
        return "";
    }


    private static String readFileText(String path) {
        FileReader fileReader = null;
        BufferedReader reader = null;
        String content = "";
        try {
            fileReader = new FileReader(new File(path));
            reader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            content = sb.toString();
        } catch (FileNotFoundException e) {
            if (NetworkPrefs.loggingEnabled) {
                Log.w(TAG, path + StringDecoder.decode(""));
            }
        } catch (IOException ex) {
            if (NetworkPrefs.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), ex);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (NetworkPrefs.loggingEnabled) {
                        Log.e(TAG, StringDecoder.decode(""), e);
                    }
                }
            }
        }
        return content;
    }
}
