package app.ui;

import com.app.booster.app.BoostApplication;

/**
 * The junk screen's header colour for an amount of junk (blue, green, yellow, orange, red as it grows),
 * moved there smoothly by a ColorTweener.
 */
public class ColorHelper {

    public interface Listener {
        void onColorChanged(int color);
    }

    private final ColorTweener tweener;

    public ColorHelper(Listener listener) {
        tweener = new ColorTweener(0, listener::onColorChanged);
    }

    /** The background colour for bytes of junk. */
    public int getColor(long bytes) {
        return ColorTweener.getColor2(BoostApplication.getInstance(), bytes, ColorTweener.TIER_ONE);
    }

    /** Moves the colour towards the one for bytes of junk. */
    public void update(long bytes) {
        tweener.animateTo(getColor(bytes));
    }
}
