package app.ui;

import android.content.Context;

// Sends a report message. No report server here: the message goes to the debug log only.
public class ReportSender {

    public static void sendMessage(Context context, String message) {
        Logger2.debug("ReportSender", String.valueOf(message));
    }
}
