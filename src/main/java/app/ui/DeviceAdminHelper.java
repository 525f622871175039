/*
 * Checks whether DeviceReceiver is an active device admin through DevicePolicyManager and, when it
 * is not, starts a system screen with an Intent that carries that receiver's ComponentName; it can
 * also remove the admin status. Each method builds the same ComponentName from the given context.
 * Both request methods launch nothing when isAdminActive already returns true.
 */
package app.ui;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.app.booster.receiver.DeviceReceiver;

public class DeviceAdminHelper {
    /**
     * Uses startActivityForResult so that the caller's onActivityResult gets the request code
     * back; when admin is already active, no screen opens and no result arrives.
     */
    public static void requestAdminForResult(final Activity activity, final int request) {
        final ComponentName name = new ComponentName(activity, DeviceReceiver.class);
        if (!isAdminActive(activity)) {
            final Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), name);
            activity.startActivityForResult(intent, request);
        }
    }
    
    public static void requestAdmin(final Context context) {
        final ComponentName name = new ComponentName(context, DeviceReceiver.class);
        if (!isAdminActive(context)) {
            final Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), name);
            context.startActivity(intent);
        }
    }
    
    public static boolean isAdminActive(final Context context) {
        return ((DevicePolicyManager)context.getSystemService(StringDecoder.decode(""))).isAdminActive(new ComponentName(context, DeviceReceiver.class));
    }
    
    /**
     * Gives up the admin status of the same DeviceReceiver component that the request methods ask
     * for.
     */
    public static void removeAdmin(final Context context) {
        ((DevicePolicyManager)context.getSystemService(StringDecoder.decode(""))).removeActiveAdmin(new ComponentName(context, DeviceReceiver.class));
    }
}
