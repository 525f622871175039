/*
 * Static helpers that send a request body through DownloadEngine and report success as a boolean.
 * When AppConstants.isMatchedFlag is set, they log the URL before sending and the response code
 * after.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public class NetworkSender {
    // Returns true when the request answers with HTTP 200.
    public static boolean postString(Context context, @NonNull String content, @NonNull String url, String extra, int type) {
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = content.getBytes();
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + url);
        }
        // No headers are passed for string bodies.
        int responseCode = DownloadEngine.getInstance().request(context, type, url, bytes, null, extra);
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + responseCode);
        }
        // Only an exact 200 counts as success, so 201 or 204 return false.
        return 200 == responseCode;
    }

    public static boolean postBytes(Context context, @NonNull String url, byte[] data, Map<String, String> headers, String extra, int type) {
        // data.length is read here, so data must be non-null whenever logging is enabled.
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + url + StringDecoder.decode("") + data.length);
        }
        int responseCode = DownloadEngine.getInstance().request(context, type, url, data, headers, extra);
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + responseCode);
        }
        return 200 == responseCode;
    }
}
