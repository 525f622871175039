package app.ui;

import android.content.Intent;

public class ReceiverIntentChecker {

    private static final String LOG_TAG = StringDecoder.decode("");

    private static final String EXTRA_KEY_TYPE = StringDecoder.decode("");

    private static final String ACTION_PRIMARY = StringDecoder.decode("");
    private static final String EXTRA_KEY_PRIMARY = StringDecoder.decode("");
    private static final String PRIMARY_KEY_VALUE = StringDecoder.decode("");
    private static final String EXTRA_KEY_SECONDARY = StringDecoder.decode("");
    private static final String PRIMARY_VALUE_ALT = StringDecoder.decode("");

    private static final String TYPE_VALUE_MAIN = StringDecoder.decode("");

    private static final String TYPE_VALUE_ALT = StringDecoder.decode("");

    public static boolean isPrimaryIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        String extraKey = intent.getStringExtra(EXTRA_KEY_PRIMARY);
        String extraValue = intent.getStringExtra(EXTRA_KEY_SECONDARY);

        if (ACTION_PRIMARY.equals(action) && PRIMARY_KEY_VALUE.equalsIgnoreCase(extraKey) && PRIMARY_VALUE_ALT.equalsIgnoreCase(extraValue)) {
            return true;
        }

        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        if (StringDecoder.decode("").equals(action) && TYPE_VALUE_MAIN.equals(type)) {
            Logger6.log(LOG_TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + type);
            return true;
        } else if (StringDecoder.decode("").equals(type)) {
            return true;
        }

        return false;
    }

    public static boolean isTypedIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        String extraKey = intent.getStringExtra(EXTRA_KEY_PRIMARY);
        String extraValue = intent.getStringExtra(EXTRA_KEY_SECONDARY);

        if (ACTION_PRIMARY.equals(action) && PRIMARY_KEY_VALUE.equalsIgnoreCase(extraKey) && PRIMARY_VALUE_ALT.equalsIgnoreCase(extraValue)) {
            return true;
        }

        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        if (StringDecoder.decode("").equals(action) && (TYPE_VALUE_MAIN.equals(type) || TYPE_VALUE_ALT.equals(type))) {
            Logger6.log(LOG_TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + type);
            return true;
        } else if (StringDecoder.decode("").equals(type)) {
            return true;
        }

        return false;
    }

    public static boolean isAltIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        return StringDecoder.decode("").equals(action) && TYPE_VALUE_ALT.equals(type);
    }
}
