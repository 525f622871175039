package app.ui;

import android.content.Context;
import android.util.Log;

import com.app.booster.app.DataPipeStartup;
import com.app.booster.app.QuickCleanDataStartup;
import com.app.booster.app.WebViewInitStartup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's startup tasks, each at most once per process: StartupTasks.with(context).run().
 * The Application starts them; screens call run() again after a permission is granted, which only
 * starts the ones not yet started.
 */
public class StartupTasks {

    private static final String TAG = "StartupTasks";

    private static final Set<Class<?>> started = ConcurrentHashMap.newKeySet();

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Context context;

    private final List<StartupTask<?>> tasks;

    private StartupTasks(Context context) {
        this.context = context.getApplicationContext();
        this.tasks = new ArrayList<>(Arrays.asList(
                new WebViewInitStartup(),
                new DataPipeStartup(),
                new QuickCleanDataStartup()));
    }

    public static StartupTasks with(Context context) {
        return new StartupTasks(context);
    }

    public void run() {
        List<CountDownLatch> waits = new ArrayList<>();
        for (StartupTask<?> task : tasks) {
            if (!started.add(task.getClass())) {
                continue;
            }
            if (task.callCreateOnMainThread()) {
                runTask(task);
            } else {
                CountDownLatch done = new CountDownLatch(1);
                if (task.waitOnMainThread()) {
                    waits.add(done);
                }
                executor.execute(() -> {
                    try {
                        runTask(task);
                    } finally {
                        done.countDown();
                    }
                });
            }
        }
        for (CountDownLatch done : waits) {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void runTask(StartupTask<?> task) {
        try {
            task.create(context);
        } catch (Exception | LinkageError e) {
            // LinkageError: a class the task loads failed to initialise (AppDatabase with its hidden name)
            Log.w(TAG, task.getClass().getSimpleName() + " failed", e);
        }
    }
}
