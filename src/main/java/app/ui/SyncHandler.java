package app.ui;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * The scene SDK's task queue: hands out the task items TaskEventDispatcher holds, takes submitted events
 * and tells the registered event callbacks of finished downloads. There is no server here: events are
 * kept and answered locally, nothing is sent.
 */
public class SyncHandler {
    private static SyncHandler instance;

    private final LinkedList<SyncEvent> events = new LinkedList<>();

    public static class SyncEvent {
        public String taskId;
        public String type;
        public String path;
        public String action;
        public Object payload;
    }

    public static synchronized SyncHandler getInstance() {
        if (instance == null) {
            instance = new SyncHandler();
        }
        return instance;
    }

    /** The task item queued under this key, or null when there is none. */
    public static AlertItem pickNextTask(StatsKeys.StatsKey key) {
        return key == null ? null : TaskEventDispatcher.getInstance().getItem(key.name);
    }

    public void requestTask(final StatsKeys.StatsKey key, final SdkFacade.LoadCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(pickNextTask(key));
            }
        });
    }

    public void enqueueEvent(final SyncEvent event) {
        synchronized (events) {
            events.add(event);
        }
        ThreadUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (events) {
                    events.remove(event);
                }
                if (event.payload instanceof SdkFacade.ResultCallback) {
                    ReusableRecord record = new ReusableRecord();
                    record.primaryText = event.taskId;
                    record.secondaryText = event.type;
                    ((SdkFacade.ResultCallback) event.payload).onResult(record);
                }
            }
        });
    }

    public void requestCallback(String event, SdkFacade.EventCallback callback) {
        CallbackLookup.register(event, callback);
    }

    /** A download of the task ended with this HTTP-like code: tell the callbacks of a finished one. */
    public void onResult(int resultCode, String action, String taskName) {
        if (resultCode != 200 || TextUtils.isEmpty(taskName)) {
            return;
        }
        String name = TaskEventDispatcher.getInstance().getName(taskName);
        for (SdkFacade.EventCallback callback : CallbackLookup.get(taskName)) {
            callback.onEvent(taskName, name);
        }
    }
}
