package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Event callbacks registered by event name (SdkFacade.checkEvent / isAllowed); SyncHandler calls them. */
public class CallbackLookup {
    private static final HashMap<String, List<SdkFacade.EventCallback>> callbacks = new HashMap<>();

    public static synchronized boolean register(String event, SdkFacade.EventCallback callback) {
        if (event == null || callback == null) {
            return false;
        }
        List<SdkFacade.EventCallback> list = callbacks.get(event);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(event, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
        return true;
    }

    public static synchronized boolean contains(String event) {
        return callbacks.containsKey(event);
    }

    static synchronized List<SdkFacade.EventCallback> get(String event) {
        List<SdkFacade.EventCallback> list = callbacks.get(event);
        return list == null ? new ArrayList<SdkFacade.EventCallback>() : new ArrayList<>(list);
    }
}
