package app.ui;

import android.graphics.drawable.Drawable;

/** How NumberPadAdapter draws the keys of com.app.booster.module.locker.pinview.PinLockView. */
public class NumberStyle {

    private final int color;
    private final int backgroundRes;
    private final float textSize;
    private final int buttonSize;
    private final Drawable drawable;
    private final int iconSize;
    private final boolean visible;

    /**
     * @param color         key text and delete icon colour
     * @param backgroundRes key background, 0 for none
     * @param textSize      key text size in px
     * @param buttonSize    key width and height in px
     * @param drawable      delete key icon, null for the layout's own
     * @param iconSize      delete icon size in px
     * @param visible       whether the delete key shows
     */
    public NumberStyle(int color, int backgroundRes, float textSize, int buttonSize, Drawable drawable,
                       int iconSize, boolean visible) {
        this.color = color;
        this.backgroundRes = backgroundRes;
        this.textSize = textSize;
        this.buttonSize = buttonSize;
        this.drawable = drawable;
        this.iconSize = iconSize;
        this.visible = visible;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getButtonSize() {
        return buttonSize;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getIconSize() {
        return iconSize;
    }

    public boolean isVisible() {
        return visible;
    }
}
