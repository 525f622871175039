/*
 * Wraps a Runnable so any Throwable it throws, errors included, is printed and swallowed instead
 * of reaching the calling thread.
 */
package app.ui;

public class SafeRunnable implements Runnable {

    private final Runnable delegate;

    public SafeRunnable(Runnable delegate) {
        if (delegate == null) {
            throw new NullPointerException(StringDecoder.a(""));
        }
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
