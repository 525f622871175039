package app.ui;

import android.content.Intent;

public class IntentChecker {
    private static final String TAG = StringDecoder.decode("");
    private static final String secondaryKey = StringDecoder.decode("");
    private static final String secondaryValue = StringDecoder.decode("");
    private static final String primaryAction = StringDecoder.decode("");
    private static final String primaryValue = StringDecoder.decode("");
    private static final String primaryExtraValue = StringDecoder.decode("");
    private static final String primaryKey = StringDecoder.decode("");
    private static final String primaryExtraKey = StringDecoder.decode("");
    private static final String alternateValue = StringDecoder.decode("");

    public static boolean matches(Intent intent) {
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        String extraVal1 = intent.getStringExtra(primaryKey);
        String extraVal2 = intent.getStringExtra(primaryExtraKey);
        if (Logger5.enabled)
            Logger5.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") +
                    extraVal1 + StringDecoder.decode("") + extraVal2);

        // Check for primary indicator
        if (primaryAction.equals(action) && primaryValue.equalsIgnoreCase(extraVal1) &&
                primaryExtraValue.equalsIgnoreCase(extraVal2)) {
            return true;
        }

        // Check for secondary indicator
        String secondaryExtra = intent.getStringExtra(secondaryKey);
        if (Logger5.enabled) Logger5.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + secondaryExtra);
        if (StringDecoder.decode("").equals(action) &&
                secondaryValue.equals(secondaryExtra)) {
            Logger5.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + secondaryExtra);
            return true;
        }

        if (StringDecoder.decode("").equals(secondaryExtra)) {
            return true;
        }

        return false;
    }

    public static boolean isLockScreenIntentExtended(Intent intent) {
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        String extraVal1 = intent.getStringExtra(primaryKey);
        String extraVal2 = intent.getStringExtra(primaryExtraKey);
        if (Logger5.enabled)
            Logger5.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") +
                    extraVal1 + StringDecoder.decode("") + extraVal2);

        // Check for primary indicator
        if (primaryAction.equals(action) && primaryValue.equalsIgnoreCase(extraVal1) &&
                primaryExtraValue.equalsIgnoreCase(extraVal2)) {
            return true;
        }

        // Check for secondary indicator, also accepting the alternate value
        String secondaryExtra = intent.getStringExtra(secondaryKey);
        if (Logger5.enabled)
            Logger5.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + secondaryExtra);
        if (StringDecoder.decode("").equals(action) && (secondaryValue.equals(secondaryExtra) ||
                alternateValue.equals(secondaryExtra))) {
            Logger5.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + secondaryExtra);
            return true;
        }

        if (StringDecoder.decode("").equals(secondaryExtra)) {
            return true;
        }

        return false;
    }

    public static boolean matchesAlternate(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        String secondaryExtra = intent.getStringExtra(secondaryKey);
        return StringDecoder.decode("").equals(action) && alternateValue.equals(secondaryExtra);
    }
}
