package app.ui;

import org.greenrobot.eventbus.EventBus;

// The app's event bus (EventBus default instance)
public class MessageBus {
    private static final MessageBus instance = new MessageBus();

    public static MessageBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
