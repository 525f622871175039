package app.ui;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// File moves and deletes of the scene SDK's stored task files.
public class FileUtils2 {

    // Deletes the file or folder at path (a folder with what it holds); true when nothing is left there.
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return PhotoUtils.deleteRecursively(new File(path));
    }

    // Moves source to target: renamed where it can be, else copied and the source deleted.
    public static boolean move(File source, File target) throws IOException {
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            FileUtils.ensureDirectory(parent);
        }
        if (target.exists()) {
            target.delete();
        }
        if (source.renameTo(target)) {
            return true;
        }
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
        return source.delete();
    }
}
