package app.ui;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderHolder {
    private static boolean initialized;
    private static boolean enabled = true;

    public static void disable() {
        enabled = false;
    }

    public static ImageLoader getImageLoader(Context context) {
        if (enabled && !initialized) {
            synchronized (ImageLoaderHolder.class) {
                if (enabled && !initialized) {
                    initImageLoader(context);
                    initialized = true;
                }
            }
        }
        return ImageLoader.getInstance();
    }

    private static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, StringDecoder.decode(""));
        ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(context)
                .diskCacheSize(10 * 1024 * 1024)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(conf);
    }
}
