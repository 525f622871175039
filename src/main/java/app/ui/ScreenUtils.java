/*
 * Static helpers for display metrics, dp-to-pixel conversion, status bar handling, bitmap loading
 * and resizing, and two reflective calls. Density, dpi, width and height are cached in static
 * fields on first query, where zero means the value has not been read yet. resetCache zeroes them
 * so the next query re-reads the default display. All dp and pixel conversions go through
 * getDensity and so share its cached value.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Returns false when no PowerManager service is available.
     */
    public static boolean isInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    public static final int SMALL_SIZE = 24;
    public static final int MEDIUM_SIZE = 32;
    public static final int LARGE_SIZE = 48;

    public static final int FLAG_LAYOUT_NO_LIMITS = 262144;
    public static final int FLAG_COMBINED = 327680;

    public static final int HONEYCOMB_API = 11;
    public static final int FLAG_EXTRA = 33554432;
    public static final int FLAG_MASK = 327680;

    public static int minSdkOverride = -1;
    public static int maxSdkOverride = -1;
    private static float density;
    private static int densityDpi;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * One shared Rect, reused by every getStatusBarHeight call.
     */
    private static Rect visibleFrame;

    static {
        visibleFrame = new Rect();
    }

    /**
     * Decodes with inScaled true, so the resource is scaled to the display density, then stamps
     * the bitmap with the application context's density dpi; if decoding yields null, setDensity
     * throws NullPointerException.
     */
    public static Bitmap loadBitmap(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inScaled = true;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        int density = AppContextHolder.getContext().getResources().getDisplayMetrics().densityDpi;
        bitmap.setDensity(density);
        return bitmap;
    }

    /**
     * inScaled false keeps the pixel size as stored, and the density set afterward makes the
     * bitmap draw unscaled on this display.
     */
    public static Bitmap loadBitmapUnscaled(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Resources res = AppContextHolder.getContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        bitmap.setDensity(res.getDisplayMetrics().densityDpi);
        return bitmap;
    }

    // Loads a class by name and sets three of its fields on its static instance to null.
    public static void clearReflectedFields() {
        try {
            // Each name is decoded at call time; a failure of any listed kind is swallowed, and
            // fields already set to null stay null.
            Class<?> clz = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""));
            Field instanceField = clz.getDeclaredField(StringDecoder.decode(""));
            instanceField.setAccessible(true);
            // Reads a static field, so it is read with a null receiver.
            Object instance = instanceField.get(null);
            Field firstField = clz.getDeclaredField(StringDecoder.decode(""));
            firstField.setAccessible(true);
            firstField.set(instance, null);
            Field secondField = clz.getDeclaredField(StringDecoder.decode(""));
            secondField.setAccessible(true);
            secondField.set(instance, null);
            Field thirdField = clz.getDeclaredField(StringDecoder.decode(""));
            thirdField.setAccessible(true);
            thirdField.set(instance, null);
        } catch (ClassNotFoundException | SecurityException | IllegalArgumentException | IllegalAccessException | NoSuchFieldException | NullPointerException e) { }
    }

    public static int toPixels(Context context, int dp) {
        float density = getDensity(context);
        // Adding 0.5 before truncation rounds non-negative results to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) ((dp * density) + 0.5f);
    }

    public static float toPixelsFloat(Context context, int dp) {
        float density = getDensity(context);
        // Keeps the 0.5 although nothing is truncated, so 10 dp at density 2 returns 20.5.
        return (dp * density) + 0.5f;
    }

    // Loads a class by name and calls one of its static boolean methods with true.
    public static void setReflectedFlag() {
        // Does nothing on API level 10 or lower.
        if (Build.VERSION.SDK_INT <= 10) return;
        try {
            Class<?> clz = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""));
            if (clz != null) {
                Method method = clz.getDeclaredMethod(StringDecoder.decode(""), boolean.class);
                method.setAccessible(true);
                // The method is static, so it is invoked with a null receiver; each listed
                // exception is caught and ignored.
                method.invoke(null, Boolean.TRUE);
            }
        } catch (SecurityException ex) {

        } catch (ClassNotFoundException ex) {

        } catch (NoSuchMethodException ex) {

        } catch (IllegalArgumentException ex) {

        } catch (IllegalAccessException ex) {

        } catch (InvocationTargetException ex) {

        }
    }

    public static float getDensity(Context context) {
        // 0.0f marks the cache as empty; the first caller's context supplies the window manager,
        // and later contexts are not consulted until resetCache.
        if (density == 0.0f) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            String windowService = StringDecoder.decode("");
            WindowManager windowManager = (WindowManager) context.getSystemService(windowService);
            android.view.Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
        return density;
    }

    public static int getDensityDpi() {
        // Uses the application context from AppContextHolder rather than one passed in, unlike
        // getDensity and getScreenWidth.
        if (densityDpi == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            String windowService = StringDecoder.decode("");
            WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(windowService);
            android.view.Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            densityDpi = displayMetrics.densityDpi;
        }
        return densityDpi;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            String windowService = StringDecoder.decode("");
            WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(windowService);
            android.view.Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            String windowService = StringDecoder.decode("");
            WindowManager windowManager = (WindowManager) context.getSystemService(windowService);
            android.view.Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    /**
     * Derives the height from the top of the decor view's visible frame; returns 0 for a null
     * activity or when that top is 0 or negative.
     */
    public static int getStatusBarHeight(Activity act) {
        int statusBarHeight = 0;
        if (act != null) {
            act.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            int top = visibleFrame.top;
            if (top > 0) {
                statusBarHeight = top;
            }
        }
        return statusBarHeight;
    }

    public static void setStatusBarColor(Activity act, int color) {
        // Window.setStatusBarColor is available from API level 21.
        act.getWindow().setStatusBarColor(color);
    }

    // keeps the screen's content below the status bar
    public static void applyStatusBar(Activity act, int statusBarHeight) {
        View content = act.findViewById(android.R.id.content);
        // Replaces only the top padding and keeps the other three sides.
        content.setPadding(content.getPaddingLeft(), statusBarHeight, content.getPaddingRight(), content.getPaddingBottom());
    }

    /**
     * Zeroes all four cached metrics so each getter re-reads the display on its next call.
     */
    public static void resetCache(Configuration config) {
        density = 0.0f;
        densityDpi = 0;
        screenWidth = 0;
        screenHeight = 0;
    }

    public static int toDp(Context context, int pixels) {
        float density = getDensity(context);
        // Rounds to nearest: 45 px at density 3 gives 15.0 + 0.5, truncated to 15.
        return (int) ((pixels / density) + 0.5f);
    }

    public static Bitmap resizeBitmap(Bitmap original, int width, int height, Bitmap.Config config) {
        // A bitmap already of the requested size is returned as is and is not recycled.
        if (original != null && original.getWidth() == width && original.getHeight() == height) return original;
        // Otherwise draws the original scaled into a new bitmap of the requested size and config,
        // then recycles the original, so callers must stop using the bitmap they passed in; null
        // input, non-positive sizes or a null config return the original untouched.
        if (original != null && width > 0 && height > 0 && config != null) {
            Bitmap resized = Bitmap.createBitmap(width, height, config);
            resized.setDensity(original.getDensity());
            Canvas canvas = new Canvas(resized);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            Rect src = new Rect(0, 0, original.getWidth(), original.getHeight());
            Rect dst = new Rect(0, 0, width, height);
            canvas.drawBitmap(original, src, dst, paint);
            original.recycle();
            return resized;
        }
        return original;
    }

    /**
     * Null views are ignored; enabling turns on drawing and the drawing cache, disabling turns
     * both off, and view groups also get the always-draw-with-cache setting.
     */
    public static void setCacheEnabled(View view, boolean enabled) {
        if (view == null) return;
        view.setWillNotDraw(!enabled);
        view.setDrawingCacheEnabled(enabled);
        view.setWillNotCacheDrawing(!enabled);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setAlwaysDrawnWithCacheEnabled(enabled);
        }
    }

    /**
     * Same rounding as toPixels but takes fractional dp: 1.5 dp at density 2 gives 3.0 + 0.5 =
     * 3.5, truncated to 3.
     */
    public static int toPixelsRounded(Context context, float dp) {
        float density = getDensity(context);
        return (int) ((dp * density) + 0.5f);
    }
}
