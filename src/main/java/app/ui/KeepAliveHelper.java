package app.ui;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keep-alive through a live wallpaper: the app's own KeepAliveWallpaperService draws a still
 * picture, and while it is the system wallpaper the app's process stays alive.
 */
public class KeepAliveHelper {

    private static final String TAG = "KeepAliveHelper";

    private static final String WALLPAPER_FILE = "keep_alive_wallpaper.png";

    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public interface StateListener {
        /** true once the wallpaper is set, false if its preview was left without setting it. */
        void onResult(boolean result);
    }

    /** True while this app's live wallpaper is the system wallpaper. */
    public static boolean hasPreview() {
        Context context = BoostApplication.getAppContext();
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            return info != null && context.getPackageName().equals(info.getPackageName());
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    /**
     * Stores the picture and opens the system's live-wallpaper preview on the app's wallpaper.
     * Returns whether the preview could be opened.
     */
    public static boolean setWallpaper(Activity activity, int requestCode, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getWallpaperFile(activity))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.w(TAG, "save wallpaper", e);
            return false;
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, KeepAliveWallpaperService.class));
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            try {
                activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
                return true;
            } catch (Exception e2) {
                Log.w(TAG, "no live wallpaper picker", e2);
                return false;
            }
        }
    }

    public static void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    static void notifyResult(boolean result) {
        for (StateListener listener : listeners) {
            listener.onResult(result);
        }
    }

    static File getWallpaperFile(Context context) {
        return new File(context.getFilesDir(), WALLPAPER_FILE);
    }

    static Bitmap loadWallpaper(Context context) {
        File file = getWallpaperFile(context);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
