// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk), which no registry serves: a feed ad's content.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    /** Whether a click on the ad downloads an app (else it opens a page). */
    boolean isDownloadApp();
}
