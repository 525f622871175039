package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo helpers: when a photo was taken, and a small thumbnail of it.
 */
public class ImageUtils {

    // EXIF date taken, else the file's last-modified time; 0 when the file is missing
    public static long readTakenTime(String path) {
        try {
            String dateTime = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTime != null) {
                Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(dateTime);
                if (date != null) {
                    return date.getTime();
                }
            }
        } catch (IOException | ParseException ignored) {
        }
        return new File(path).lastModified();
    }

    public static Bitmap createThumbnail(String path, int size, int kind) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }
}
