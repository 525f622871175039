package app.ui;

/** The key of an upload: channel type, data type, operation, name and priority level (ReportManager). */
public class UploadEndpoint {
    public final int type;
    public final int dataType;
    public final int operation;
    public final String key;
    public final int priority;

    public UploadEndpoint(int type, int dataType, int operation, String key, int priority) {
        this.type = type;
        this.dataType = dataType;
        this.operation = operation;
        this.key = key;
        this.priority = priority;
    }
}
