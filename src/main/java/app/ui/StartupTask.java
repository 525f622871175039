package app.ui;

import android.content.Context;

/**
 * One piece of work run at the app's start by StartupTasks. create() runs on the main thread if
 * callCreateOnMainThread(), else on a worker; waitOnMainThread() makes StartupTasks.run() wait for a
 * worker task before it returns.
 *
 * @param <T> what create() hands back
 */
public abstract class StartupTask<T> {

    public abstract T create(Context context);

    public abstract boolean callCreateOnMainThread();

    public abstract boolean waitOnMainThread();
}
