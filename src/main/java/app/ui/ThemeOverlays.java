/*
 * Wraps a context in a ContextThemeWrapper for the overlay named by materialThemeOverlay, then
 * reapplies the view's own theme attribute on top. readOverlayThemeId reads the overlay from the
 * attribute set and default style. resolveThemeId reads android:theme or the app theme attribute
 * from the attribute set alone. wrapWithThemeOverlay combines the two results.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Utility class for applying theme overlays read from {@link R.attr#materialThemeOverlay}.
 */
public class ThemeOverlays {
    private static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    /**
     * Returns a new theme overlayed context or the passed in context based on attrs and the
     * specified default style attribute and resource.
     */
    @NonNull
    public static Context wrapWithThemeOverlay(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        int themeOverlayId = readOverlayThemeId(context, attrs, defStyleAttr, defStyleRes);
        // When the context already wraps the same overlay, wrapping again would only nest an
        // identical theme, so the original context is returned.
        boolean isAlreadyThemeOverlay = false;
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
            isAlreadyThemeOverlay = contextThemeWrapper.getThemeResId() == themeOverlayId;
        }
        if (themeOverlayId != 0 && !isAlreadyThemeOverlay) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayId);
            int baseThemeId = resolveThemeId(context, attrs);
            if (baseThemeId != 0) {
                // force=true lets the view's explicit theme attributes override values the overlay
                // set.
                contextThemeWrapper.getTheme().applyStyle(baseThemeId, true);
            }
            return contextThemeWrapper;
        }
        return context;
    }

    @StyleRes
    private static int resolveThemeId(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int originalTheme = a.getResourceId(0, 0);
        int themeAttr = a.getResourceId(1, 0);
        a.recycle();

        // android:theme wins over the app theme attribute; 0 means neither is set.
        return originalTheme != 0 ? originalTheme : themeAttr;
    }

    @StyleRes
    private static int readOverlayThemeId(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 when materialThemeOverlay is not set, which makes wrapWithThemeOverlay return the
        // context unchanged.
        final int themeOverlayId = a.getResourceId(0, 0);
        // Recycled right after reading because TypedArray instances are pooled and must not be
        // used once returned.
        a.recycle();
        return themeOverlayId;
    }

    private ThemeOverlays() {
    }
}
