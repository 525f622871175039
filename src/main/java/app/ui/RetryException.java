package app.ui;

/** An HTTP task attempt failed in a way worth retrying after {@link #getRetryDelayMillis()}. */
public class RetryException extends Exception {

    private static final int RETRY_DELAY_MS = 1000;

    public int getRetryDelayMillis() {
        return RETRY_DELAY_MS;
    }
}
