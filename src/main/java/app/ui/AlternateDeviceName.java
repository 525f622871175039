package app.ui;

// The second of the two key strings DeviceNameResolver picks between (ConfigStrings holds the first).
public class AlternateDeviceName {

    public static String configValue = StringDecoder.decode("");
}
