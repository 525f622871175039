package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/** One report handed to the report service (RemoteServiceClient puts it in a Message as a Bundle). */
public class UploadRequest {
    private final int type;
    private final int dataType;
    private final int operation;
    private final String key;
    private int priority;
    private final Object value;
    private final String valueText;

    public UploadRequest(UploadEndpoint endpoint, Object value) {
        this(endpoint.type, endpoint.dataType, endpoint.operation, endpoint.key, endpoint.priority, value, null);
    }

    public UploadRequest(int type, int dataType, int operation, String key, int priority, Object value, String valueText) {
        this.type = type;
        this.dataType = dataType;
        this.operation = operation;
        this.key = key;
        this.priority = priority;
        this.value = value;
        this.valueText = valueText;
    }

    /** An empty name stands for the app itself. */
    public static String resolvePackageName(Context context, String name) {
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("dataType", dataType);
        bundle.putInt("operation", operation);
        bundle.putString("key", key);
        bundle.putInt("priority", priority);
        bundle.putString("value", valueText != null ? valueText : String.valueOf(value));
        return bundle;
    }

    @Override
    public String toString() {
        return key + "/" + operation + "/" + dataType + "=" + (valueText != null ? valueText : value);
    }
}
