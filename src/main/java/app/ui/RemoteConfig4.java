package app.ui;

// The remote value of the CPU usage the device status screen shows (percent); 0 when the remote config sets none.
public class RemoteConfig4 {
    private static final RemoteConfig4 INSTANCE = new RemoteConfig4();

    public static RemoteConfig4 getInstance() {
        return INSTANCE;
    }

    public float getValue() {
        return RemoteConfig.getInstance().getInt("cpu_usage", 0);
    }
}
