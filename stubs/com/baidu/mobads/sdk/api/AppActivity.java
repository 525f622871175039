// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk), which no registry serves: the SDK's landing-page activity settings; nothing to set here.
package com.baidu.mobads.sdk.api;

public class AppActivity {
    private static boolean lpShowWhenLocked;

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }
}
