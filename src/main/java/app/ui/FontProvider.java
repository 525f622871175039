/*
 * Hands out four typefaces loaded from the application's assets, creating each one on first
 * request and caching it in a static field for later calls. An integer key picks the font, and any
 * key other than 1–4 falls back to the primary one. hasLocalePrefix separately checks whether the
 * current configuration locale starts with a decoded prefix.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.app.booster.app.BoostApplication;

public class FontProvider {

    /**
     * 主要的字体
     */
    public static final int FONT_PRIMARY = 1;
    /**
     * 加粗的字体
     */
    public static final int FONT_BOLD = 2;
    /**
     * 中号的字体
     */
    public static final int FONT_MEDIUM = 3;
    /**
     * light的字体
     */
    public static final int FONT_LIGHT = 4;

    /**
     * 主要的字体路径
     */
    private static final String primaryFontPath = StringDecoder.decode("");
    /**
     * 主要的字体对象
     */
    private static Typeface primaryTypeface;

    /**
     * 加粗的字体路径
     */
    private static final String boldFontPath = StringDecoder.decode("");
    /**
     * 加粗的字体对象
     */
    private static Typeface boldTypeface;

    /**
     * 中号的字体路径
     */
    private static final String mediumFontPath = StringDecoder.decode("");

    /**
     * 中号的字体对象
     */
    private static Typeface mediumTypeface;

    /**
     * light的字体路径
     */
    private static final String lightFontPath = StringDecoder.decode("");

    /**
     * light的字体对象
     */
    private static Typeface lightTypeface;
    
    /**
     * 获取想要的字体
     * @param fontKey 字体标识
     * @return 返回需要的字体
     */
    public static Typeface getTypeface(int fontKey) {
        // Keys 1 to 4 each load their own asset path once; later calls return the cached object.
        switch (fontKey) {
            case FONT_PRIMARY:
                if (primaryTypeface == null) {
                    // 创建主要字体
                    primaryTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), primaryFontPath);
                }
                return primaryTypeface;
            case FONT_BOLD:
                if (boldTypeface == null) {
                    // 创建加粗字体
                    boldTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), boldFontPath);
                }
                return boldTypeface;
            case FONT_MEDIUM:
                if (mediumTypeface == null) {
                    // 创建中号字体
                    mediumTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), mediumFontPath);
                }
                return mediumTypeface;
            case FONT_LIGHT:
                if (lightTypeface == null) {
                    // 创建light字体
                    lightTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), lightFontPath);
                }
                return lightTypeface;
            // Any key outside 1–4, such as 0 or 5, gets the primary typeface, loaded here if it is
            // not cached yet.
            default:
                if (primaryTypeface == null) {
                    // 创建主要字体
                    primaryTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), primaryFontPath);
                }
        }
        // Reached only through the default branch, since every listed case returns earlier.
        return primaryTypeface;
    }

    /**
     * 判断当前语言区域是否以指定前缀开头
     *
     * @param context 上下文
     * @return true表示匹配，false表示不匹配
     */
    public static boolean hasLocalePrefix(Context context) {
        try {
            // The locale's toString form, such as "en_US", is tested against the prefix. A null
            // locale or any other exception leads to false.
            return context.getResources().getConfiguration().locale.toString().startsWith(StringDecoder.decode(""));
        } catch (Exception t) {
        }
        return false;
    }
}
