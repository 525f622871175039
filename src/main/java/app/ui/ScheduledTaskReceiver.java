package app.ui;

// The source tag of the scheduled (timed) news reminder that opened the Hot tab; the main screen
// reports it when it handles that action. Empty until a reminder sets it.
public class ScheduledTaskReceiver {
    public static String source = "";
}
