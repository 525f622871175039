package app.ui;

/**
 * The scene module's popup launcher: its log tag, and whether a scene's popup start is retried.
 */
public final class OrderLauncher {
    public static final String TAG = "OrderLauncher";

    private OrderLauncher() {
    }

    /** Popup starts are retried while the page-retry rule gives a retry budget. */
    public static boolean isRetryable(String scene) {
        return RiskConfig.getRule(AdConfig4.RiskLevel.PAGE_RETRY_START_RISK).maxWaitSeconds > 0;
    }
}
