package app.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * A single background thread with a handler for posting tasks to it.
 */
public class BackgroundHandler {

    /**
     * A static instance of this background handler
     */
    private static final BackgroundHandler INSTANCE = new BackgroundHandler();

    /**
     * Thread instance of this handler
     */
    private HandlerThread thread = new HandlerThread(StringDecoder.decode("MQUNSQ8JF1Ff"), Process.THREAD_PRIORITY_BACKGROUND);

    /**
     * Handler associates with this Thread
     */
    private Handler handler;

    /**
     * Private constructor to prevent outside call
     */
    private BackgroundHandler() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Thread-safe post {@link Runnable} into the thread
     * @param runnable the runnable task to be run
     * @return    true if the runnable task has been successfully posted into the Thread's message queue.
     */
    public static synchronized boolean post(Runnable runnable) {
        return INSTANCE.handler.post(runnable);
    }


    /**
     * Post a {@link Runnable} into the thread with a delay
     * @param runnable The runnable task to be run
     * @param delay    The delay in milliseconds
     * @return  true if the runnable task has been successfully posted into the Thread's message queue.
     */
    public static synchronized boolean postDelayed(Runnable runnable, long delay) {
        return INSTANCE.handler.postDelayed(runnable, delay);
    }

    /**
     * Returns the looper of this handler task
     * @return  Looper the associate looper
     */
    public static Looper getLooper() {
        return INSTANCE.handler.getLooper();
    }


    /**
     * Removes pending posts of a previously posted runnable.
     * @param runnable  The runnable previously posted in background.
     */
    public static synchronized void cancel(Runnable runnable) {
        if (runnable != null) {
            INSTANCE.handler.removeCallbacks(runnable);
        }
    }

    public static synchronized void quit2(){
        INSTANCE.handler.getLooper().quit();
    }
}
