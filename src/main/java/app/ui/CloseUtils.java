package app.ui;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
