package app.ui;

// Notification ids of the push registry: a message that has no topic of its own is shown under this id.
public class NotificationConfig {
    public static final int DEFAULT_NOTIFICATION_ID = 10000;
}
