package app.ui;

/**
 * The type Throwing runnable.
 */
public interface ThrowingRunnable {

    /**
     * Run.
     *
     * @throws Exception the exception
     */
    void run() throws Exception;
}
