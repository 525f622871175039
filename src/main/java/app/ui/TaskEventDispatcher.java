package app.ui;

import java.util.HashMap;

/** The task items the scene SDK knows, by name. No server here: items come only from dispatch(). */
public class TaskEventDispatcher {
    private static final TaskEventDispatcher instance = new TaskEventDispatcher();

    private final HashMap<String, AlertItem> items = new HashMap<>();

    public static TaskEventDispatcher getInstance() {
        return instance;
    }

    public synchronized AlertItem getItem(String name) {
        return name == null ? null : items.get(name);
    }

    public synchronized String getName(String name) {
        AlertItem item = getItem(name);
        return item == null ? null : item.name;
    }

    public synchronized void dispatch(AlertItem item) {
        if (item != null && item.name != null) {
            items.put(item.name, item);
        }
    }

    public synchronized void cancelTask(String name) {
        AlertItem item = getItem(name);
        if (item != null) {
            item.state = null;
        }
    }

    public synchronized void removeTask(String name) {
        items.remove(name);
    }
}
