package app.ui;

// The aid report, sent as encrypted JSON.
public class AidRequest {
    private String oaid;
    private String deviceId;
    private String scene;
    private int type;
    private long timeout;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
