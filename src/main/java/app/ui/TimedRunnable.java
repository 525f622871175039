/*
 * Wraps a Runnable so that its failures are logged and rethrown. When timing is on, runs longer
 * than one second are also logged with the place where the wrapper was built. The constructor
 * captures that place as an Exception whose stack trace is read only after a slow run. Logging
 * happens only while AppConstants.isMatchedFlag is true at run time.
 */
package app.ui;

public class TimedRunnable implements Runnable {

    private final Runnable delegate;
    private boolean trackTiming = false;
    /**
     * Created in the constructor only for its stack trace; it is not thrown here.
     */
    private Exception creationStack;

    private final long slowThresholdMillis = 1000L;

    /**
     * Timing follows AppConstants.isMatchedFlag as read at construction, and this constructor
     * captures the creation stack even when timing is off.
     */
    public TimedRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        delegate = runnable;
        boolean isPerfMatched = AppConstants.isMatchedFlag;
        trackTiming = isPerfMatched;
        creationStack = new Exception(StringDecoder.decode("") + runnable);
    }

    /**
     * The creation stack is captured only when enableTrack is true, since it is read only on the
     * timing paths.
     */
    public TimedRunnable(Runnable runnable, boolean enableTrack) {
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        delegate = runnable;
        trackTiming = enableTrack;
        if (trackTiming) {
            creationStack = new Exception(StringDecoder.decode("") + runnable);
        }
    }

    @Override
    public void run() {
        long startCpuTime = 0;
        if (trackTiming) {
            startCpuTime = System.currentTimeMillis();
        }
        try {
            delegate.run();
        } catch (Throwable t) {
            if (AppConstants.isMatchedFlag) {
                AppLogger.errorWithThrowable(StringDecoder.decode("") + delegate, t);
                if (trackTiming) {
                    AppLogger.errorWithThrowable(StringDecoder.decode(""), creationStack);
                }
            }
            // Every Throwable, including Errors and RuntimeExceptions, is rethrown wrapped in a
            // new RuntimeException, so callers find the original as its cause.
            throw new RuntimeException(t);
        } finally {
            if (trackTiming) {
                if (AppConstants.isMatchedFlag) {
                    // Wall-clock milliseconds: a run from 10,000 to 11,200 gives 1200 and is
                    // logged. A run of exactly 1000 is not logged, because the test is strictly
                    // greater than the threshold.
                    long elapsed = System.currentTimeMillis() - startCpuTime;
                    if (elapsed > slowThresholdMillis) {
                        StackTraceElement[] stack = creationStack.getStackTrace();
                        if (stack == null || stack.length < 3) {
                            return;
                        }
                        // Index 0 is the constructor frame and index 1 the code that created the
                        // wrapper, so index 2 is one level above that creator; traces shorter than
                        // three frames are skipped.
                        StackTraceElement element = stack[2];
                        if (element == null) {
                            return;
                        }
                        StringBuilder location = new StringBuilder();
                        location.append(element.getClassName())
                                .append('.')
                                .append(element.getMethodName())
                                .append('[')
                                .append(element.getFileName())
                                .append(':')
                                .append(element.getLineNumber())
                                .append(']');
                        AppLogger.info(StringDecoder.decode("") + location + StringDecoder.decode("") + elapsed + StringDecoder.decode(""));
                    }
                }
            }
            // Drops the reference to the captured stack after the run so it can be garbage
            // collected.
            creationStack = null;
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + delegate.toString() + StringDecoder.decode("");
    }
}
