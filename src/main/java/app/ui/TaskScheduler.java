package app.ui;

import androidx.lifecycle.LifecycleOwner;

import com.fl.ad.AdTask;
import com.fl.ad.SyncFLAdLoader;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Runs the synchronous loaders' ad loads one at a time: a load starts when the one before it finished.
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ArrayDeque<AdTask> queue = new ArrayDeque<>();
    private AdTask running;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(AdTask task) {
        queue.add(task);
    }

    /** True while no load is running, so queued loads wait for a start. */
    public synchronized boolean hasPending() {
        return running == null;
    }

    /** Ends the loader's running load (if it is the one running) and starts the next queued one. */
    public void finish(SyncFLAdLoader loader) {
        AdTask next;
        synchronized (this) {
            if (running != null && running.loader != loader) {
                return;
            }
            running = queue.poll();
            next = running;
        }
        if (next != null) {
            next.run();
        }
    }

    /** Drops the loads of a page that went away. */
    public void unbind(LifecycleOwner owner) {
        boolean runNext = false;
        synchronized (this) {
            Iterator<AdTask> iterator = queue.iterator();
            while (iterator.hasNext()) {
                if (SyncFLAdLoader.lifecycleOwnerOf(iterator.next().loader) == owner) {
                    iterator.remove();
                }
            }
            if (running != null && SyncFLAdLoader.lifecycleOwnerOf(running.loader) == owner) {
                running = null;
                runNext = true;
            }
        }
        if (runNext) {
            finish(null);
        }
    }
}
