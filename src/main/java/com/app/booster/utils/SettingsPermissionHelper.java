/*
 * Sends the user to system settings screens and reports back whether the needed access was
 * granted. The static start methods launch YDCRelayActivity for a result, passing the type code,
 * the request code and, for runtime permissions, a permission name. SettingsRelayActivity opens
 * the settings intent for its type; when it is paused, a PermissionPollerThread checks every 300
 * ms and, once access is granted, calls launchTargetSettings to start YDCRelayActivity again with
 * a boolean extra. onResume then stops the poller and finishes with RESULT_OK or RESULT_CANCELED
 * depending on that extra, and a broadcast receiver can end the relay early as cancelled.
 */
package com.app.booster.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.booster.ui.activity.YDCRelayActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;

import app.ui.AppNameResolver;
import app.ui.LockEventLogger;
import app.ui.StringDecoder;

public class SettingsPermissionHelper {
    /**
     * Type codes read by the relay's onCreate and by the poller's checkPermission; any other value
     * makes checkPermission throw.
     */
    public static final int TYPE_USAGE_STATS = 100;
    public static final int TYPE_BACKGROUND_POPUP = 101;
    public static final int TYPE_RUNTIME_PERMISSION = 102;
    private static final String EXTRA_TYPE = StringDecoder.decode("");
    private static final String EXTRA_REQUEST_CODE = StringDecoder.decode("");
    private static final String EXTRA_SCREEN = StringDecoder.decode("");
    private static final String EXTRA_PERMISSION_NAME = StringDecoder.decode("");
    private static final String TAG = SettingsPermissionHelper.class.getSimpleName();

    /**
     * The result comes back to the activity's onActivityResult under the same requestCode.
     */
    public static void startSettingsForResult(Activity activity, @SettingsPermission int type, int requestCode) {
        Intent intent = new Intent(activity, YDCRelayActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSettingsForResult(Activity activity, @SettingsPermission int type, int requestCode, @NonNull @PackagePermission String permission) {
        Intent intent = new Intent(activity, YDCRelayActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_PERMISSION_NAME, permission);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSettingsFromFragment(Fragment fragment, @SettingsPermission int type, int requestCode, @NonNull @PackagePermission String permission) {
        // Returns without launching if the fragment is not attached, because requireContext would
        // throw.
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), YDCRelayActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_PERMISSION_NAME, permission);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Source-only marker with no value list, so it documents intent but checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    public @interface SettingsPermission {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    public @interface PackagePermission {
    }

    public static class SettingsRelayActivity extends Activity {
        private int requestType;
        private SettingsPermissionHelper.SettingsRelayActivity.PermissionPollerThread pollerThread;
        /**
         * Any broadcast that matches the filter registered in onCreate finishes the relay with
         * RESULT_CANCELED.
         */
        private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SettingsPermissionHelper.SettingsRelayActivity.this.setResult(0);
                SettingsPermissionHelper.SettingsRelayActivity.this.finish();
            }
        };

        public void launchTargetSettings() {
            Intent intent = new Intent(this, YDCRelayActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so an
            // existing instance is brought forward instead of stacking a new one.
            intent.addFlags(67108864);
            intent.addFlags(536870912);
            intent.putExtra(StringDecoder.decode(""), true);
            this.startActivity(intent);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // If the extras hold neither decoded key, the activity throws; if they hold the first
            // key, no settings screen is opened and only the receiver is registered.
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                if (!extras.containsKey(StringDecoder.decode(""))) {
                    if (!extras.containsKey(StringDecoder.decode(""))) {
                        throw new IllegalArgumentException(StringDecoder.decode(""));
                    } else {
                        // Defaults to -1 when the type is missing, which matches none of the
                        // branches, so nothing is launched.
                        this.requestType = extras.getInt(StringDecoder.decode(""), -1);
                        Intent intent;
                        if (this.requestType == TYPE_USAGE_STATS) {
                            intent = new Intent(StringDecoder.decode(""));
                            this.startActivity(intent);
                        } else if (this.requestType == TYPE_BACKGROUND_POPUP) {
                            intent = new Intent(StringDecoder.decode(""));
                            this.startActivity(intent);
                        } else if (this.requestType == TYPE_RUNTIME_PERMISSION) {
                            String permission = extras.getString(StringDecoder.decode(""));
                            if (TextUtils.isEmpty(permission)) {
                                this.finish();
                            }

                            // AppNameResolver builds the settings intent for the named permission.
                            intent = AppNameResolver.getSettingsIntent(permission);
                            this.startActivity(intent);
                        }
                    }
                }
            }

            // Registered on every create and unregistered in onDestroy, so the two must stay
            // paired.
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            this.registerReceiver(this.finishReceiver, filter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(this.finishReceiver);
        }

        @Override
        public void onPause() {
            super.onPause();
            // A poller starts only when the activity is being covered, not closed, and a type was
            // read; requestType stays 0 when onCreate never assigned it.
            if (!this.isFinishing() && this.requestType != 0) {
                this.pollerThread = new SettingsPermissionHelper.SettingsRelayActivity.PermissionPollerThread(this, this.requestType);
                this.pollerThread.start();
            }

        }

        @Override
        public void onResume() {
            super.onResume();
            // A non-null poller means the user left for settings and has now come back, either by
            // pressing back or through the poller's relaunch.
            if (this.pollerThread != null) {
                this.pollerThread.stopPolling();
                this.pollerThread = null;
                Intent intent = this.getIntent();
                if (intent.getBooleanExtra(StringDecoder.decode(""), false)) {
                    // -1 is RESULT_OK and 0 is RESULT_CANCELED.
                    this.setResult(-1);
                } else {
                    this.setResult(0);
                }

                this.finish();
            }
        }

        // Polls until the requested permission is granted, then brings the relay activity back
        public static class PermissionPollerThread extends Thread {
            /**
             * Held weakly so the thread does not keep a destroyed activity alive; the loop ends
             * once it has been collected.
             */
            private final WeakReference<SettingsPermissionHelper.SettingsRelayActivity> activityRef;
            private final int requestType;
            /**
             * true means stopped: start sets it to false, the loop runs while it is false, and
             * stopPolling sets it back to true.
             */
            public boolean polling = true;

            public PermissionPollerThread(SettingsPermissionHelper.SettingsRelayActivity activity, int requestType) {
                this.activityRef = new WeakReference<>(activity);
                this.requestType = requestType;
            }

            private boolean checkPermission(Context context) {
                if (this.requestType == TYPE_USAGE_STATS) {
                    return AppTaskUtils.hasOpsPermission(context);
                } else if (this.requestType == TYPE_BACKGROUND_POPUP) {
                    return AppTaskUtils.isAccessibilityServiceEnabled(context);
                } else if (this.requestType == TYPE_RUNTIME_PERMISSION) {
                    // Compares against 0, which is PERMISSION_GRANTED, for one permission named by
                    // a decoded string.
                    return ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0;
                } else {
                    throw new IllegalStateException(StringDecoder.decode("") + this.requestType);
                }
            }

            /**
             * The loop sees the flag only between checks, so it can take up to one 300 ms sleep to
             * exit.
             */
            public void stopPolling() {
                this.polling = true;
            }

            @Override
            public void run() {
                super.run();

                while (!this.polling) {
                    SettingsPermissionHelper.SettingsRelayActivity activity = this.activityRef.get();
                    if (activity == null) {
                        break;
                    }

                    // Not granted yet: waits 300 ms and checks again.
                    if (!this.checkPermission(activity.getApplicationContext())) {
                        SystemClock.sleep(300L);
                        continue;
                    }

                    if (this.requestType == TYPE_USAGE_STATS) {
                        // The logger is called only after usage-stats access is granted.
                        LockEventLogger.log();
                    }

                    activity.launchTargetSettings();
                    break;
                }
                // Marks the poller as stopped however the loop ended.
                this.polling = true;
            }

            /**
             * The flag must be cleared before super.start, or run would see true and exit at once.
             */
            @Override
            public synchronized void start() {
                this.polling = false;
                super.start();
            }
        }
    }
}
