package app.ui;

import java.io.FileInputStream;
import java.io.InputStream;

// Reads a system file (a /sys or /proc value) up to the first delimiter; null when it can't be read.
public class PropertyReader {
    private static final PropertyReader INSTANCE = new PropertyReader();

    public static PropertyReader getInstance() {
        return INSTANCE;
    }

    public String readValue(String path, char delimiter) {
        StringBuilder value = new StringBuilder();
        try (InputStream in = new FileInputStream(path)) {
            int c;
            while ((c = in.read()) != -1 && c != delimiter) {
                value.append((char) c);
            }
            return value.toString().trim();
        } catch (Exception e) {
            return null;
        }
    }
}
