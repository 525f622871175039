/*
 * Keeps a static map from keys to status-bar notifications and builds the builder for a custom
 * notification whose buttons open feature screens. Map access ignores empty keys and null
 * notifications, and buildKey hashes four joined fields into a key. createNotificationBuilder
 * looks up an activity in this package and wraps each target activity's intent inside an intent to
 * the splash activity. It binds those as PendingIntents to the layout's buttons and, on Android O
 * and later, creates the low-importance channel that the builder posts to.
 */
package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCScanAntivirusActivity;
import com.app.booster.ui.activity.YDCSplashActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();
    public static final String SERVICE_NAME = StringDecoder.decode("");
    public static final String EXTRA_KEY_FIRST = StringDecoder.decode("");
    private static final String CHANNEL_ID = StringDecoder.decode("");
    private static final String EXTRA_KEY_SECOND = StringDecoder.decode("");
    private static final String CHANNEL_NAME = StringDecoder.decode("");
    private static final String EXTRA_KEY_THIRD = StringDecoder.decode("");
    public static final String EXTRA_KEY_FOURTH = StringDecoder.decode("");
    public static final String EXTRA_KEY_FIFTH = StringDecoder.decode("");
    public static final String EXTRA_KEY_SIXTH = StringDecoder.decode("");
    public static final String EXTRA_KEY_SEVENTH = StringDecoder.decode("");
    /**
     * 0x64 is 100, the same as the initial value of maxNotifications.
     */
    public static final int DEFAULT_MAX_NOTIFICATIONS = 0x64;
    /**
     * Four consecutive action codes, 0x2766 through 0x2769.
     */
    public static final int ACTION_CODE_FIRST = 0x2766;
    public static final int ACTION_CODE_SECOND = 0x2767;
    public static final String EXTRA_KEY_EIGHTH = StringDecoder.decode("");
    public static final int ACTION_CODE_THIRD = 0x2768;
    public static final int ACTION_CODE_FOURTH = 0x2769;
    public static final String ACTION_SUFFIX = StringDecoder.decode("");
    public static final String EXTRA_KEY_NINTH = StringDecoder.decode("");
    private static final String EXTRA_KEY_TENTH = StringDecoder.decode("");
    /**
     * 0x1388 is 5000, and the other request codes follow it as offsets 1 to 13. Every intent wraps
     * the same splash activity, and intents that differ only in extras count as equal. With one
     * shared code, FLAG_UPDATE_CURRENT would make every button carry the last target.
     */
    private static final int REQUEST_CODE_MAIN = 0x1388;
    private static final int REQUEST_CODE_SPARE_FIRST = REQUEST_CODE_MAIN + 1;
    private static final int REQUEST_CODE_BOOST = REQUEST_CODE_MAIN + 2;
    private static final int REQUEST_CODE_CLEAN = REQUEST_CODE_MAIN + 3;
    private static final int REQUEST_CODE_CPU_COOL = REQUEST_CODE_MAIN + 4;
    private static final int REQUEST_CODE_BATTERY = REQUEST_CODE_MAIN + 5;
    private static final int REQUEST_CODE_SPARE_SECOND = REQUEST_CODE_MAIN + 6;
    private static final int REQUEST_CODE_SPARE_THIRD = REQUEST_CODE_MAIN + 7;
    private static final int REQUEST_CODE_SPARE_FOURTH = REQUEST_CODE_MAIN + 8;
    private static final int REQUEST_CODE_SPARE_FIFTH = REQUEST_CODE_MAIN + 9;
    private static final int REQUEST_CODE_SPARE_SIXTH = REQUEST_CODE_MAIN + 10;
    private static final int REQUEST_CODE_SPARE_SEVENTH = REQUEST_CODE_MAIN + 11;
    private static final int REQUEST_CODE_SPARE_EIGHTH = REQUEST_CODE_MAIN + 12;
    private static final int REQUEST_CODE_VIRUS = REQUEST_CODE_MAIN + 13;
    /**
     * Mutable static limit, starting at 100.
     */
    public static int maxNotifications = 100;
    /**
     * ConcurrentHashMap throws on null keys or values, and the empty and null checks in the
     * accessors keep those from reaching it.
     */
    private static final ConcurrentHashMap<String, StatusBarNotification> activeNotifications = 
        new ConcurrentHashMap<String, StatusBarNotification>();

    /**
     * Returns true only when a notification was actually stored under the key.
     */
    public static boolean removeNotification(String key) {
        if (TextUtils.isEmpty(key)) return false;
        return activeNotifications.remove(key) != null;
    }

    public static void clearNotifications() {
        activeNotifications.clear();
    }

    /**
     * Joins tag, name, event code and timestamp with a decoded separator, then hashes the result.
     * The same four inputs always give the same key, and a different timestamp gives a different
     * one.
     */
    public static String buildKey(String tag, String name, String eventCode, long timestamp) {
        return HashUtils.hash(TextUtils.join(StringDecoder.decode(""), 
            new String[]{tag, name, eventCode, String.valueOf(timestamp)}));
    }

    @Nullable
    public static StatusBarNotification getNotification(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return activeNotifications.get(key);
    }

    public static void putNotification(String key, StatusBarNotification notification) {
        // Empty keys and null notifications are ignored silently rather than rejected.
        if (TextUtils.isEmpty(key) || notification == null) return;
        activeNotifications.put(key, notification);
    }

    /**
     * Returns a configured builder without posting anything; the caller must still pass its result
     * to the notification manager.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        // All button click targets below are attached to this custom layout.
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.boost_notification_layout);
        
        // Looks for activities in this package that match a decoded action and category.
        Intent resolveIntent = new Intent();
        resolveIntent.setAction(StringDecoder.decode(""));
        resolveIntent.addCategory(StringDecoder.decode(""));
        resolveIntent.setPackage(context.getPackageName());
        
        ResolveInfo resolveInfo = null;
        Iterator<ResolveInfo> iter = context.getPackageManager()
            .queryIntentActivities(resolveIntent, 0).iterator();
        // Only the first match is taken, in whatever order the package manager returns them.
        if (iter.hasNext()) {
            resolveInfo = iter.next();
        }
        
        // When nothing matches, both the package and the class fall back to this package's name.
        String fallbackPkg = context.getPackageName();
        String mainPkg = fallbackPkg;
        String mainClass = fallbackPkg;
        if (resolveInfo != null) {
            mainPkg = resolveInfo.activityInfo.packageName;
            mainClass = resolveInfo.activityInfo.name;
        }

        // Each button opens the splash screen, which then forwards to the target activity
        Intent mainSplash = new Intent(context, YDCSplashActivity.class);
        // The main target gets an action built from the package name plus ACTION_SUFFIX.
        Intent mainTarget = new Intent(context, YDCMainActivity.class);
        mainTarget.setAction(context.getPackageName() + ACTION_SUFFIX);
        mainSplash.putExtra(StringDecoder.decode(""), mainTarget);
        // Used as the content intent, fired by a tap on the notification itself rather than on a
        // button.
        PendingIntent mainPending = PendingIntent.getActivity(context, REQUEST_CODE_MAIN, mainSplash, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent boostSplash = new Intent(context, YDCSplashActivity.class);
        Intent boostTarget = new Intent(context, YDCMemBoostActivity.class);
        // Each feature target carries a decoded extra, and the target intent is stored in the
        // splash intent as a Parcelable extra.
        boostTarget.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        boostSplash.putExtra(StringDecoder.decode(""), boostTarget);
        customView.setOnClickPendingIntent(R.id.boost_notification_boost_page,
            PendingIntent.getActivity(context, REQUEST_CODE_BOOST, boostSplash, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent cleanSplash = new Intent(context, YDCSplashActivity.class);
        Intent cleanTarget = new Intent(context, YDCCleanActivity.class);
        cleanTarget.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        cleanSplash.putExtra(StringDecoder.decode(""), cleanTarget);
        customView.setOnClickPendingIntent(R.id.boost_notification_clean_page,
            PendingIntent.getActivity(context, REQUEST_CODE_CLEAN, cleanSplash, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent cpuSplash = new Intent(context, YDCSplashActivity.class);
        Intent cpuTarget = new Intent(context, YDCCpuCoolActivity.class);
        cpuTarget.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        cpuSplash.putExtra(StringDecoder.decode(""), cpuTarget);
        customView.setOnClickPendingIntent(R.id.boost_notification_cpucool_page,
            PendingIntent.getActivity(context, REQUEST_CODE_CPU_COOL, cpuSplash, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent batterySplash = new Intent(context, YDCSplashActivity.class);
        Intent batteryTarget = new Intent(context, YDCBatterySaverActivity.class);
        batteryTarget.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        batterySplash.putExtra(StringDecoder.decode(""), batteryTarget);
        customView.setOnClickPendingIntent(R.id.boost_notification_battery_page,
            PendingIntent.getActivity(context, REQUEST_CODE_BATTERY, batterySplash, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent virusSplash = new Intent(context, YDCSplashActivity.class);
        Intent virusTarget = new Intent(context, YDCScanAntivirusActivity.class);
        virusTarget.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        virusSplash.putExtra(StringDecoder.decode(""), virusTarget);
        customView.setOnClickPendingIntent(R.id.boost_notification_virus_kill,
            PendingIntent.getActivity(context, REQUEST_CODE_VIRUS, virusSplash, PendingIntent.FLAG_UPDATE_CURRENT));

        // setContent swaps in the custom view. VISIBILITY_SECRET keeps the notification off the
        // lock screen. setAutoCancel(false) keeps it after a tap, and setOngoing(false) lets the
        // user swipe it away. PRIORITY_MAX applies only before Android O, where channel importance
        // takes over.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.notification_small_icon)
            .setContent(customView)
            .setContentIntent(mainPending)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setAutoCancel(false)
            .setOngoing(false)
            .setPriority(NotificationCompat.PRIORITY_MAX);

        // The service is looked up by a decoded name and cast, so a name that is not the
        // notification service fails here.
        NotificationManager nm = (NotificationManager) context.getSystemService(SERVICE_NAME);
        // Channels exist only from Android O. Creating an existing channel again does not change
        // its importance, so repeated calls keep the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, 
                NotificationManager.IMPORTANCE_LOW);
            nm.createNotificationChannel(channel);
        }

        return builder;
    }
}
