/*
 * Loads a set of animation-related preferences from the LockManager singleton once, at
 * construction, into mostly final fields, using keys produced by StringDecoder. Stored animation
 * names become anim resource IDs through getAnimRes. A second group of static helpers reads,
 * writes and cleans up an id/tag pair kept under separate keys. Only currentTag can change later:
 * setCurrentTag keeps the field and its stored copy in step, while saveTag writes storage alone.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.app.booster.R;

import java.io.Serializable;

public class AnimationPrefs implements Serializable {

    public static int retryCount = 3;

    /**
     * Holds an anim resource ID from getAnimRes (the entering variant), or 0 when the stored name
     * matches none of the known values.
     */
    public final int   showDelayRes;
    public final int   hideDelayRes;
    public final int   timeoutMs;
    public final int   maxCount;
    public final boolean autoStart;

    public final String titleKey;
    public final String summaryKey;
    public final String iconKey;
    public final Boolean flagEnabled;

    private final boolean initialized;
    private String currentTag;
    public boolean enabled = true;
    public boolean collapsed;

    public AnimationPrefs(Context ctx) {
        this.initialized = true;

        LockManager prefs = LockManager.getInstance();
        this.titleKey  = prefs.getString(StringDecoder.decode(""));
        // Set to false here whatever is stored in preferences.
        this.flagEnabled = false;
        this.summaryKey = prefs.getString(StringDecoder.decode(""));
        this.iconKey  = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));

        // The stored name goes through getAnimRes with slide=true, so a match yields an "in"
        // animation; hideDelayRes below passes false to get the matching "out" one.
        this.showDelayRes = getAnimRes(ctx,
                prefs.getString(StringDecoder.decode(""), StringDecoder.decode("")), true);
        // 10 here and 800 for timeoutMs are the values used when the key is absent.
        this.maxCount  = prefs.getInt(StringDecoder.decode(""), 10);
        this.hideDelayRes = getAnimRes(ctx,
                prefs.getString(StringDecoder.decode(""), StringDecoder.decode("")), false);
        this.timeoutMs  = prefs.getInt(StringDecoder.decode(""), 800);
        this.autoStart = prefs.getBoolean(StringDecoder.decode(""), false);

        this.currentTag = prefs.getString(StringDecoder.decode(""));
        this.collapsed = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Maps a stored animation name to an anim resource, with slide choosing the entering (true) or
     * leaving (false) variant. Two names come from StringDecoder and the fade name from the
     * pref_val_anim_fade string resource, compared in that order. A null or any other value yields
     * 0.
     */
    private static int getAnimRes(Context ctx, String val, boolean slide) {
        if (val == null) return 0;
        if (val.equals(StringDecoder.decode(""))) return slide ? R.anim.slide_in_left : R.anim.slide_out_left;
        if (val.equals(StringDecoder.decode(""))) return slide ? R.anim.slide_in_right: R.anim.slide_out_right;
        if (val.equals(ctx.getString(R.string.pref_val_anim_fade)))  return slide ? R.anim.fade_in  : R.anim.fade_out;
        return 0;
    }

    @Nullable
    public static Pair<Integer, String> loadSavedPair() {
        int id  = LockManager.getInstance().getInt(StringDecoder.decode(""), -1);
        String tag = LockManager.getInstance().getString(StringDecoder.decode(""), "");
        if (id == -1)  LockManager.getInstance().remove(StringDecoder.decode(""));
        if ("".equals(tag))   LockManager.getInstance().remove(StringDecoder.decode(""));
        return (id != -1 && !"".equals(tag)) ? Pair.create(id, tag) : null;
    }

    /**
     * A null pair removes both keys, which is what makes loadSavedPair return null afterwards.
     */
    public static void saveSavedPair(@Nullable Pair<Integer, String> pair) {
        if (pair != null) {
            LockManager.getInstance().putInt(StringDecoder.decode(""), pair.first);
            LockManager.getInstance().putString(StringDecoder.decode(""),  pair.second);
        } else {
            LockManager.getInstance().remove(StringDecoder.decode(""));
            LockManager.getInstance().remove(StringDecoder.decode(""));
        }
    }

    public String getCachedString() {
        return LockManager.getInstance().getString(StringDecoder.decode(""), "");
    }

    public String getCurrentTag() { return currentTag; }

    /**
     * Writes the stored tag only; currentTag on this instance is left unchanged, unlike
     * setCurrentTag.
     */
    public void saveTag(String tag) {
        LockManager.getInstance().putString(StringDecoder.decode(""), tag);
    }

    public void setCurrentTag(String tag) {
        this.currentTag = tag;
        LockManager.getInstance().setString(StringDecoder.decode(""), tag);
    }
}
