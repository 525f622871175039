package app.ui;

/**
 * File name extensions.
 */
public class ExtensionUtils {

    /** The extension after the last dot of the file name, or null when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash + 1 || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1);
    }
}
