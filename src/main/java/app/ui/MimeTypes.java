package app.ui;

import android.webkit.MimeTypeMap;

/**
 * MIME types of files by their extension.
 */
public class MimeTypes {

    public static String getMimeType(String fileName) {
        String extension = ExtensionUtils.getExtension(fileName);
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
