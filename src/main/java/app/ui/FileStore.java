package app.ui;

import android.content.Context;

import java.io.File;

/** Where the scene SDK keeps its task files: a folder in the app's internal or external files dir. */
public class FileStore {
    private static final String DIR_NAME = "scene_files";

    private static File internalDir;
    private static File externalDir;

    /** Looks the two folders up again from the SDK's context. */
    public static synchronized void reinitialize() {
        internalDir = null;
        externalDir = null;
    }

    public static synchronized File resolveDir(boolean external, String child) {
        Context context = SdkFacade.getAppContext();
        File dir;
        if (external) {
            if (externalDir == null && context.getExternalFilesDir(null) != null) {
                externalDir = new File(context.getExternalFilesDir(null), DIR_NAME);
            }
            dir = externalDir;
        } else {
            dir = null;
        }
        if (dir == null) {
            if (internalDir == null) {
                internalDir = new File(context.getFilesDir(), DIR_NAME);
            }
            dir = internalDir;
        }
        if (child != null && child.length() > 0) {
            dir = new File(dir, child);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder of one task's files. */
    public static File resolveExternal(boolean external, String taskName) {
        return resolveDir(external, taskName);
    }

    public static String getPath(boolean external, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isAbsolute() ? path : new File(resolveDir(external, null), path).getAbsolutePath();
    }
}
