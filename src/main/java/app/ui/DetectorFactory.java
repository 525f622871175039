package app.ui;

import android.net.NetworkInfo;

// Makes the security detector for the current connection.
public class DetectorFactory {
    public static NetworkDetector create(NetworkInfo networkInfo) {
        return new NetworkDetector(AppContextHolder.getContext(), networkInfo);
    }
}
