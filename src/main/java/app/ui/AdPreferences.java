/*
 * Keeps the ad-related settings, counters and timestamps in three SharedPreferences files. The
 * main file is opened lazily by getPrefs. The global file is opened in the constructor and held in
 * a static field. A per-package state file is reopened on each getStatePrefs call. Getters fall
 * back to a fixed default when a key is absent, and setters use apply(), so values are visible in
 * memory at once and reach disk asynchronously. setLevel and updateAdState also push the new value
 * to AdController, and updateAdState records a session start in SessionStore the first time it
 * enables.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences
{
    private static final String TAG = StringDecoder.decode("");
    private static final String PREFS_NAME = StringDecoder.decode("");
    private static final String KEY_TYPE2_A_TIME = StringDecoder.decode("");
    private static final String KEY_TYPE2_B_TIME = StringDecoder.decode("");
    private static final String KEY_TYPE1_A_TIME = StringDecoder.decode("");
    private static final String KEY_TYPE1_B_TIME = StringDecoder.decode("");
    private static final String KEY_TYPE2_A_DURATION = StringDecoder.decode("");
    private static final String KEY_TYPE2_B_DURATION = StringDecoder.decode("");
    private static final String KEY_TYPE1_A_DURATION = StringDecoder.decode("");
    private static final String KEY_TYPE1_B_DURATION = StringDecoder.decode("");
    private static final String KEY_COUNT = StringDecoder.decode("");
    private static final String KEY_SWITCH_ON = StringDecoder.decode("");
    private static final String KEY_TIMESTAMP = StringDecoder.decode("");
    private static final String KEY_FIRST_TIME = StringDecoder.decode("");
    private static final String KEY_UPDATE_TIME = StringDecoder.decode("");
    private static final String KEY_LAST_REQUEST = StringDecoder.decode("");
    private static final String KEY_LEGACY_TIME = StringDecoder.decode("");
    private static final String KEY_LEGACY_COUNT = StringDecoder.decode("");
    private static final String KEY_LEGACY_FLAG = StringDecoder.decode("");
    public static final String KEY_ENABLED = StringDecoder.decode("");
    private static final String KEY_LEGACY_STATE = StringDecoder.decode("");
    private static final String KEY_STATE_VALUE = StringDecoder.decode("");
    private static final String KEY_PRIVACY_ACCEPTED = StringDecoder.decode("");
    private static final String KEY_LAST_RESET_TIME = StringDecoder.decode("");
    public static final String KEY_LEVEL = StringDecoder.decode("");
    private static final String KEY_ACCEPTED_FLAG = StringDecoder.decode("");
    private static final String KEY_SHOWN_FLAG = StringDecoder.decode("");
    private static final String KEY_ONCE_FLAG = StringDecoder.decode("");
    private static final String KEY_LEGACY_VALUE = StringDecoder.decode("");
    private static final String KEY_SHOW_COUNT = StringDecoder.decode("");
    private static final String KEY_CLICK_COUNT = StringDecoder.decode("");
    private static final String KEY_SYNC_TIME = StringDecoder.decode("");
    /**
     * Static, but it is assigned only in the constructor, so every global getter and setter
     * depends on getInstance having run at least once in the process.
     */
    private static SharedPreferences globalPrefs;

    /**
     * Created once by getInstance and built on the application context, so it can outlive any
     * activity that first asked for it.
     */
    private static AdPreferences INSTANCE = null;

    /**
     * Levels form two groups: 0 is off, and 3 to 5 is the allowed band, with 4 as the default.
     * setLevel maps 1, 2 and anything outside the band to 4.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_MIN = 3;
    public static final int STATE_DEFAULT = 4;
    public static final int STATE_MAX = 5;

    private static String KEY_PRIMARY_TIME = StringDecoder.decode("");
    private static String KEY_SECONDARY_TIME = StringDecoder.decode("");
    private static String KEY_CHECK_TIME = StringDecoder.decode("");
    private static String KEY_GLOBAL_LEVEL = StringDecoder.decode("");
    private static String KEY_GLOBAL_CHECKED = StringDecoder.decode("");
    private static String KEY_GLOBAL_ENABLED = StringDecoder.decode("");
    private static String KEY_GLOBAL_VERSION = StringDecoder.decode("");

    // 按包名区分的状态存储文件名
    private final String packageKey;
    private Context appContext;
    private SharedPreferences prefsCache;

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static AdPreferences getInstance(Context context)
    {
        if(INSTANCE == null)
            synchronized (AdPreferences.class)
            {
                if(INSTANCE == null)
                    INSTANCE = new AdPreferences(context.getApplicationContext());
            }

        return INSTANCE;
    }

    private AdPreferences(Context context)
    {
        appContext = context.getApplicationContext();
        // Opens the global file here, so any later instance method can use globalPrefs without a
        // null check.
        globalPrefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE );

        String packageName = appContext.getPackageName();
        // The state file name depends on the package name. One decoded name selects a fixed file,
        // any package not equal to a second decoded name gets its own name plus a suffix, and the
        // remaining case falls back to another fixed name.
        packageKey = StringDecoder.decode("").equals(packageName) ?
                StringDecoder.decode("") : (!StringDecoder.decode("").equals(packageName)) ?
                packageName + StringDecoder.decode("") : StringDecoder.decode("");
    }

    /**
     * Opens the main file on first use, checking again inside the lock so two threads never both
     * open it.
     */
    private SharedPreferences getPrefs()
    {
        if(prefsCache == null)
            synchronized (this)
            {
                if(prefsCache == null)
                    prefsCache = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }

        return prefsCache;
    }

    public boolean hasLastTime()
    {
        // This is false before any enable and false again after a disable, because updateAdState
        // then writes 0 to the timestamp.
        return getTimestamp() > 0;
    }

    public boolean isSwitchOn()
    {
        return getPrefs().getBoolean(KEY_SWITCH_ON, false);
    }

    public boolean isEnabled()
    {
        return getPrefs().getBoolean(KEY_ENABLED, true);
    }

    public boolean isOnceFlagSet()
    {
        return getPrefs().getBoolean(KEY_ONCE_FLAG, false);
    }

    public int getLevel()
    {
        // An unset level reads as 4 (STATE_DEFAULT), not as off.
        return getPrefs().getInt(KEY_LEVEL, STATE_DEFAULT);
    }

    public void setLevel(int value)
    {
        // An accepted value passes through unchanged and anything else becomes STATE_DEFAULT. For
        // example, 7 and 2 both become 4, while 0 and 5 stay as they are.
        if(value == STATE_OFF || value >= STATE_MIN && value <= STATE_MAX)
        {
        }
        else
            value = STATE_DEFAULT;

        // Writes and notifies AdController only on a real change. Setting 9 while the stored level
        // is already 4 does nothing.
        if(getLevel() != value)
        {
            getPrefs().edit().putInt(KEY_LEVEL, value).apply();
            AdController.getInstance(appContext).setState(value);
        }
    }

    public boolean isShownFlag()
    {
        return getPrefs().getBoolean(KEY_SHOWN_FLAG, false);
    }

    public void setShownFlag(boolean value)
    {
        getPrefs().edit().putBoolean(KEY_SHOWN_FLAG, value).apply();
    }

    public long getLastResetTime()
    {
        return getPrefs().getLong(KEY_LAST_RESET_TIME, 0);
    }

    public void saveLastReset()
    {
        getPrefs().edit().putLong(KEY_LAST_RESET_TIME, System.currentTimeMillis()).apply();
    }

    public int getCount()
    {
        return getPrefs().getInt(KEY_COUNT, 0);
    }

    public void setCount(int value)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(KEY_COUNT, value);
        editor.apply();
    }

    public void markOnce()
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_ONCE_FLAG, true);
        editor.apply();
    }

    /**
     * Returns {start time, duration in ms} for the slot chosen by flag and sign. Only flags 1 and
     * 2 select a slot, and any other flag returns {0, 0}.
     */
    public long[] getTimeRanges(int flag, boolean sign)
    {
        SharedPreferences preferences = getPrefs();
        long[] times = {0, 0};

        if(flag == 2)
        {
            if(sign)
            {
                times[0] = preferences.getLong(KEY_TYPE2_A_TIME, 0);
                times[1] = preferences.getLong(KEY_TYPE2_A_DURATION, 0);
            }
            else
            {
                times[0] = preferences.getLong(KEY_TYPE2_B_TIME, 0);
                times[1] = preferences.getLong(KEY_TYPE2_B_DURATION, 0);
            }
        }
        else if(flag == 1)
        {
            if(sign)
            {
                times[0] = preferences.getLong(KEY_TYPE1_A_TIME, 0);
                times[1] = preferences.getLong(KEY_TYPE1_A_DURATION, 0);
            }
            else
            {
                times[0] = preferences.getLong(KEY_TYPE1_B_TIME, 0);
                times[1] = preferences.getLong(KEY_TYPE1_B_DURATION, 0);
            }
        }

        // 时长以秒存储, 返回毫秒
        times[1] *= 1000;

        return times;
    }

    /**
     * Writes the same four slots that getTimeRanges reads. With a flag other than 1 or 2 the
     * editor is applied with nothing in it.
     */
    public void saveTimeRange(int flag, boolean sign, long time, long record)
    {
        SharedPreferences.Editor editor = getPrefs().edit();

        // Integer division drops the milliseconds. A record of 1500 is stored as 1, so
        // getTimeRanges later returns 1000.
        record /= 1000;

        if(flag == 2)
        {
            if(sign)
            {
                editor.putLong(KEY_TYPE2_A_TIME, time);
                editor.putLong(KEY_TYPE2_A_DURATION, record);
            }
            else
            {
                editor.putLong(KEY_TYPE2_B_TIME, time);
                editor.putLong(KEY_TYPE2_B_DURATION, record);
            }
        }
        else if(flag == 1)
        {
            if(sign)
            {
                editor.putLong(KEY_TYPE1_A_TIME, time);
                editor.putLong(KEY_TYPE1_A_DURATION, record);
            }
            else
            {
                editor.putLong(KEY_TYPE1_B_TIME, time);
                editor.putLong(KEY_TYPE1_B_DURATION, record);
            }
        }

        editor.apply();
    }

    public Long getLastRequest()
    {
        // Returns 0, boxed, when no request was ever saved.
        return getPrefs().getLong(KEY_LAST_REQUEST, 0);
    }

    public void setLastRequest(long time)
    {
        getPrefs().edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    public boolean isAcceptedFlag()
    {
        return getPrefs().getBoolean(KEY_ACCEPTED_FLAG, false);
    }

    public void setAcceptedFlag(boolean value)
    {
        getPrefs().edit().putBoolean(KEY_ACCEPTED_FLAG, value).apply();
    }

    public boolean isEnabledFlag()
    {
        return getPrefs().getBoolean(KEY_PRIVACY_ACCEPTED, true);
    }

    /**
     * updateState runs first and writes the state file and notifies AdController. Only then is the
     * enabled key stored in the main file, where isEnabled reads it with a default of true.
     */
    public void setEnabledFlag(boolean value)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        updateState(value);
        editor.putBoolean(KEY_ENABLED, value).apply();
    }

    public void setPrivacyAccepted(boolean value)
    {
        getPrefs().edit().putBoolean(KEY_PRIVACY_ACCEPTED, value).apply();
    }

    public SharedPreferences getStatePrefs()
    {
        // Resolved on each call from packageKey. Android returns the same SharedPreferences object
        // for the same name, so repeated calls stay cheap.
        return appContext.getSharedPreferences(packageKey, Context.MODE_PRIVATE);
    }

    public long getSyncTime()
    {
        return globalPrefs.getLong(KEY_SYNC_TIME, 0);
    }

    public void setSyncTime(long value)
    {
        globalPrefs.edit().putLong(KEY_SYNC_TIME, value).apply();
    }

    public long getUpdateTime()
    {
        return getPrefs().getLong(KEY_UPDATE_TIME, 0);
    }

    public void setUpdateTime(long time)
    {
        getPrefs().edit().putLong(KEY_UPDATE_TIME, time).apply();
    }

    public int getStateValue()
    {
        return getPrefs().getInt(KEY_STATE_VALUE, 0);
    }

    public void setStateValue(int value)
    {
        getPrefs().edit().putInt(KEY_STATE_VALUE, value).apply();
    }

    public long getSecondaryTime()
    {
        return globalPrefs.getLong(KEY_SECONDARY_TIME, 0);
    }

    public void setSecondaryTime(long time)
    {
        globalPrefs.edit().putLong(KEY_SECONDARY_TIME, time).apply();
    }

    public long getPrimaryTime()
    {
        return globalPrefs.getLong(KEY_PRIMARY_TIME, 0);
    }

    public void setPrimaryTime(long time)
    {
        globalPrefs.edit().putLong(KEY_PRIMARY_TIME, time).apply();
    }

    public int getClickCount()
    {
        return getPrefs().getInt(KEY_CLICK_COUNT, 0);
    }

    public void setClickCount(int value)
    {
        getPrefs().edit().putInt(KEY_CLICK_COUNT, value).apply();
    }

    public int getShowCount()
    {
        return getPrefs().getInt(KEY_SHOW_COUNT, 0);
    }

    public void setShowCount(int value)
    {
        getPrefs().edit().putInt(KEY_SHOW_COUNT, value).apply();
    }

    public boolean isGlobalEnabled()
    {
        return globalPrefs.getBoolean(KEY_GLOBAL_ENABLED, false);
    }

    public void setGlobalEnabled(boolean value)
    {
        globalPrefs.edit().putBoolean(KEY_GLOBAL_ENABLED, value).apply();
    }

    public int getGlobalLevel()
    {
        return globalPrefs.getInt(KEY_GLOBAL_LEVEL, 0);
    }

    public void setGlobalLevel(int value)
    {
        globalPrefs.edit().putInt(KEY_GLOBAL_LEVEL, value).apply();
    }

    public long getCheckTime()
    {
        return globalPrefs.getLong(KEY_CHECK_TIME, 0);
    }

    public void setCheckTime(long time)
    {
        globalPrefs.edit().putLong(KEY_CHECK_TIME, time).apply();
    }

    public boolean isGlobalChecked()
    {
        return globalPrefs.getBoolean(KEY_GLOBAL_CHECKED, false);
    }

    public void setGlobalChecked(boolean value)
    {
        globalPrefs.edit().putBoolean(KEY_GLOBAL_CHECKED, value).apply();
    }

    /**
     * Tests only that the key exists. A disable leaves the key in place with the value 0, so this
     * can be true while hasLastTime is false.
     */
    public boolean hasTimestamp()
    {
        return getStatePrefs().contains(KEY_TIMESTAMP);
    }

    public long getFirstTime()
    {
        // In debug builds the value is read twice, once for the log and once for the result.
        if(Logger5.DEBUG)
            Logger5.log(TAG, StringDecoder.decode("") +
                    getStatePrefs().getLong(KEY_FIRST_TIME, 0));
        return getStatePrefs().getLong(KEY_FIRST_TIME, 0);
    }

    public long getTimestamp()
    {
        if(Logger5.DEBUG)
            Logger5.log(TAG, StringDecoder.decode("") +
                    getStatePrefs().getLong(KEY_TIMESTAMP, 0));
        return getStatePrefs().getLong(KEY_TIMESTAMP, 0);
    }

    public int getGlobalVersion()
    {
        return globalPrefs.getInt(KEY_GLOBAL_VERSION, 0);
    }

    public void setGlobalVersion(int value)
    {
        globalPrefs.edit().putInt(KEY_GLOBAL_VERSION, value).apply();
    }

    /**
     * Forces an enable at the caller's time instead of the current clock.
     */
    public void recordEvent(long time)
    {
        if(Logger5.DEBUG)
            Logger5.log(TAG, StringDecoder.decode("") + time);
        updateAdState(true, time);
    }

    public void updateState(boolean enabled)
    {
        // Passes -1 as the time, which updateAdState replaces with the current clock.
        updateAdState(enabled, -1);
    }

    /**
     * Writes the enable state into the per-package file and notifies AdController. A disable is
     * skipped entirely, with no write and no notification, when no timestamp was ever stored.
     */
    private void updateAdState(boolean enabled, long currentTime)
    {
        SharedPreferences prefs = getStatePrefs();

        if(enabled || prefs.contains(KEY_TIMESTAMP))
        {
            if(currentTime < 0)
                currentTime = System.currentTimeMillis();

            SharedPreferences.Editor editor = prefs.edit();
            // Stays 0 on a disable. The timestamp then reads as 0, but the first time is left as
            // it was. For example, recordEvent(5000) followed by updateState(false) leaves
            // timestamp 0 and first time 5000.
            long applyTime = 0;

            if(enabled)
            {
                applyTime = currentTime;
                // The session start is set only when none is recorded yet, and the analytics event
                // is tracked only on that first setting.
                if(SessionStore.getInstance(appContext).getStartTime() <= 0)
                {
                    SessionStore.getInstance(appContext).setStartTime(currentTime);
                    Analytics.getInstance().track(StringDecoder.decode(""));
                }
                editor.putLong(KEY_FIRST_TIME, currentTime);
            }

            if(Logger5.DEBUG)
                Logger5.log(TAG, StringDecoder.decode("") + applyTime);
            // apply() updates memory at once, so AdController and later readers see the new
            // timestamp even before it is on disk.
            editor.putLong(KEY_TIMESTAMP, applyTime).apply();
            AdController.getInstance(appContext).setAdEnabled(enabled);
        }
    }

    public void setSwitchOn(boolean switchOn)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_SWITCH_ON, switchOn);
        editor.apply();
    }

    public boolean getFlagT()
    {
        // These literal keys live in the same main file as the decoded keys.
        return getPrefs().getBoolean("flag_t", false);
    }

    public void setLevelV(int value)
    {
        getPrefs().edit().putInt("level_v", value).apply();
    }

    public int getCountN()
    {
        return getPrefs().getInt("count_n", 0);
    }

    public void setCountN(int value)
    {
        getPrefs().edit().putInt("count_n", value).apply();
    }

    public int getExposureCount()
    {
        return getPrefs().getInt("exposure_count", 0);
    }

    public void setExposureCount(int value)
    {
        getPrefs().edit().putInt("exposure_count", value).apply();
    }

    public void setLastNewsTime(long time)
    {
        getPrefs().edit().putLong("last_news_time", time).apply();
    }
}
