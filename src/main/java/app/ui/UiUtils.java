package app.ui;

// Main-thread posting (UiHandler's, started by UiHandler.init()).
public class UiUtils extends UiHandler {

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}
