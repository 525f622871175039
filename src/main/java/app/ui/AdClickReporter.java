package app.ui;

// Records a click on an ad shown by the main screen.
public class AdClickReporter {
    public static void report(AdCallback callback) {
        EventTracker2.getInstance().track("ad_click_" + callback.getClass().getSimpleName());
    }
}
