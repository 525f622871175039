package app.ui;

import com.baidu.mobads.sdk.api.NativeResponse;

/** Helpers over Baidu feed ads. */
public class BaiduAdUtils {

    public static boolean isDownloadAd(NativeResponse response) {
        return response != null && response.isDownloadApp();
    }
}
