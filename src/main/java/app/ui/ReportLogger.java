/*
 * Builds small JSON payloads and passes them, with an event name, to the controller obtained from
 * ConfigHub. Each public method fills one or two fields and calls send, which drops the event when
 * no controller is available. A JSONException while filling fields is swallowed.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLogger {
    public static final String CONST_B = StringDecoder.decode("");
    public static final String CONST_C = StringDecoder.decode("");
    public static final String CONST_D = StringDecoder.decode("");
    public static final String CONST_E = StringDecoder.decode("");
    public static final String EVENT_NAME = StringDecoder.decode("");
    public static final String EVENT_START = StringDecoder.decode("");
    public static final String KEY_FIRST = StringDecoder.decode("");
    public static final String CONST_H = StringDecoder.decode("");
    public static final String KEY_SECOND = StringDecoder.decode("");
    public static final String CONST_J = StringDecoder.decode("");
    public static final String CONST_K = StringDecoder.decode("");
    public static final String CONST_L = StringDecoder.decode("");
    public static final String CONST_M = StringDecoder.decode("");

    /**
     * second is concatenated to an empty string, so null is sent as the text "null", while first
     * is put as given. send runs inside the try, so a failed put sends nothing.
     */
    public static void reportEvent(String first, String second) {
        String eventName = StringDecoder.decode("");
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), first);
            json.put(StringDecoder.decode(""), "" + second);
            send(eventName, json);
        } catch (JSONException unused) {
        }
    }

    private static void send(String eventName, JSONObject json) {
        ConfigHub.AdController controller = ConfigHub.getInstance().getController();
        if (controller != null) {
            controller.sendEvent(eventName, json);
        }
    }

    /**
     * Uses the named key and event constants; unlike the other methods, send sits outside the try,
     * so the event goes out even if a put fails, carrying whatever fields were set.
     */
    public static void reportNamed(String first, String second) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_FIRST, first);
            json.put(KEY_SECOND, second);
        } catch (JSONException unused) {
        }
        send(EVENT_NAME, json);
    }

    /**
     * Sends one field holding the string form of value, with null turned into "null".
     */
    public static void reportSingle(String value) {
        String eventName = StringDecoder.decode("");
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), "" + value);
            send(eventName, json);
        } catch (JSONException unused) {
        }
    }

    /**
     * Same steps as reportEvent; its event name and keys come from separate decode calls.
     */
    public static void reportEventPair(String first, String second) {
        String eventName = StringDecoder.decode("");
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), first);
            json.put(StringDecoder.decode(""), "" + second);
            send(eventName, json);
        } catch (JSONException unused) {
        }
    }
}
