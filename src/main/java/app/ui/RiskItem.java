package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One finding of the antivirus / privacy scan. Stored in the day's result as JSON text
 * (toJson / RiskItem(String)); checked = picked for Fix, selected = shown as a risk.
 */
public class RiskItem implements Serializable {
    public static final String PRIVACY_USB_DEBUGGING = "usb_debugging";
    public static final String PRIVACY_NO_SCREEN_LOCK = "no_screen_lock";
    public static final String PRIVACY_ACCESSIBILITY_APPS = "accessibility_apps";
    public static final String NETWORK_UNENCRYPTED = "wifi_unencrypted";
    public static final String NETWORK_NO_DNS = "wifi_no_dns";
    public static final String NETWORK_NO_GATEWAY = "wifi_no_gateway";
    public static final String NETWORK_PROXY = "proxy_set";

    public String type;
    public String name;
    public String desc;
    public boolean checked;
    public boolean selected;

    public RiskItem(String type, String name, String desc) {
        this.type = type;
        this.name = name;
        this.desc = desc;
    }

    public RiskItem(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        type = object.getString("type");
        name = object.optString("name");
        desc = object.optString("desc");
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("name", name);
            object.put("desc", desc);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
