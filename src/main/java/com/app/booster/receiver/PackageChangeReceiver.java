/*
 * Handles package broadcasts in two stages. onReceive reads the package name, replacing flag and
 * flags, and tells the registered listeners. It then wraps the whole broadcast as an extra of a
 * CommonIntentService intent and hands that on, through JobScheduler on API 26 and later or by
 * starting the service directly below that. handlePackageIntent reads a nested broadcast back out
 * of an intent extra and runs AppTaskUtils work chosen by its action. The listener list is shared
 * static state, guarded by synchronizing on the list itself.
 */
package com.app.booster.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.app.booster.common.CommonIntentService;
import com.app.booster.common.CommonJobService;
import com.app.booster.utils.AppTaskUtils;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.AppStateTracker;
import app.ui.StringDecoder;
import app.ui.AppConstants6;

public class PackageChangeReceiver extends BroadcastReceiver {
    private static final String LOG_TAG =  StringDecoder.decode("");
    /**
     * Holds weak references, so registering does not keep a listener alive. Cleared entries are
     * skipped by the notify methods and removed only when addListener or removeListener next scans
     * the list.
     */
    private static final List<WeakReference<PackageChangeListener>> listeners = new ArrayList<>();

    /**
     * Copies the list under the lock and calls listeners outside it. A listener can therefore call
     * addListener or removeListener from inside its callback without changing the list being
     * looped over, and without waiting on the lock.
     */
    private static void notifyPackageAdded(Context context, String packageName, int packageManagerFlags) {
        int size;
        @SuppressWarnings("unchecked")
        WeakReference<PackageChangeListener>[] listenerRefs;
        // Snapshot the listeners under the lock, then call them outside it
        synchronized (listeners) {
            // The size is read under the same lock as the copy, so the loop bound always matches
            // the length of the snapshot array.
            size = listeners.size();
            listenerRefs
                    = new WeakReference[size];
            listeners.toArray(listenerRefs);
        }
        for (int i = 0; i < size; i++) {
            WeakReference<PackageChangeListener> listenerRef = listenerRefs[i];
            // The listener may have been collected since it registered. A null is skipped here,
            // but the cleared entry stays in the list until the next add or remove.
            PackageChangeListener listener = listenerRef.get();
            if (listener != null) {
                listener.onPackageAdded(context, packageName, packageManagerFlags);
            }
        }
    }

    /**
     * Uses the same snapshot-then-call pattern as notifyPackageAdded, dispatching
     * onPackageReplaced.
     */
    private static void notifyPackageReplaced(Context context, String packageName, int packageManagerFlags) {
        int size;
        @SuppressWarnings("unchecked")
        WeakReference<PackageChangeListener>[] listenerRefs;
        synchronized (listeners) {
            size = listeners.size();
            listenerRefs
                    = new WeakReference[size];
            listeners.toArray(listenerRefs);
        }
        for (int i = 0; i < size; i++) {
            WeakReference<PackageChangeListener> listenerRef = listenerRefs[i];
            PackageChangeListener listener = listenerRef.get();
            if (listener != null) {
                listener.onPackageReplaced(context, packageName, packageManagerFlags);
            }
        }
    }

    /**
     * Uses the same snapshot-then-call pattern, dispatching onPackageRemoved.
     */
    private static void notifyPackageRemoved(Context context, String packageName, int packageManagerFlags) {
        int size;
        @SuppressWarnings("unchecked")
        WeakReference<PackageChangeListener>[] listenerRefs;
        synchronized (listeners) {
            size = listeners.size();
            listenerRefs
                    = new WeakReference[size];
            listeners.toArray(listenerRefs);
        }
        for (int i = 0; i < size; i++) {
            WeakReference<PackageChangeListener> listenerRef = listenerRefs[i];
            PackageChangeListener listener = listenerRef.get();
            if (listener != null) {
                listener.onPackageRemoved(context, packageName, packageManagerFlags);
            }
        }
    }

    /**
     * Passes only the package name to AppTaskUtils.notifyAdded; the context and flags are not
     * used.
     */
    private static void clearAppTasks(Context context, String packageName, int packageManagerFlags) {
        AppTaskUtils.notifyAdded(packageName);
    }

    /**
     * Calls the static clearLauncherPackages first, then deletes this package's entry through the
     * AppTaskUtils singleton.
     */
    private static void deletePackageData(Context context, String packageName, int packageManagerFlags) {
        AppTaskUtils.clearLauncherPackages();

        AppTaskUtils appTaskUtils = AppTaskUtils.getInstance(context);
        appTaskUtils.delete(context, packageName);
    }

    /**
     * An action routed here is consumed with no effect.
     */
    private static void ignorePackage(Context context, String packageName, int packageManagerFlags) {

    }

    /**
     * Expects the incoming intent to carry a nested broadcast intent with an action and a data
     * string. If either is absent, the calls below throw instead of returning.
     */
    public static void handlePackageIntent(Context context, Intent intent) {
        Intent broadcastIntent = intent.getParcelableExtra( StringDecoder.decode(""));
        String action = broadcastIntent.getAction();
        boolean replacing
                = broadcastIntent.getBooleanExtra( StringDecoder.decode(""), false);
        // Defaults to -1 when the nested broadcast carries no flags extra.
        int packageManagerFlags
                = broadcastIntent.getIntExtra( StringDecoder.decode(""), -1);

        // Parses with java.net.URI rather than android.net.Uri. For a data string such as
        // "package:com.example.app", getSchemeSpecificPart returns "com.example.app".
        URI data = URI.create(broadcastIntent.getDataString());
        String packageName = data.getSchemeSpecificPart();

        // The first two branches act only when the replacing flag is false. The third acts
        // regardless of that flag.
        if ( StringDecoder.decode("").equals(action) && !replacing) {
            clearAppTasks(context, packageName, packageManagerFlags);
        } else if ( StringDecoder.decode("").equals(action) && !replacing) {
            deletePackageData(context, packageName, packageManagerFlags);
        } else if ( StringDecoder.decode("").equals(action)) {
            ignorePackage(context, packageName, packageManagerFlags);
        }
    }

    /**
     * Ignores null. The scan does not stop at a match, so every cleared reference is pruned on
     * each call. Identity comparison keeps the same listener object from being registered twice.
     */
    public static void addListener(PackageChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            boolean contains = false;
            Iterator<WeakReference<PackageChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<PackageChangeListener> listenerRef = iterator.next();
                PackageChangeListener callback = listenerRef.get();
                if (callback == null) {
                    iterator.remove();
                    continue;
                }
                if (callback == listener) {
                    contains = true;
                }
            }
            if (!contains) {
                WeakReference<PackageChangeListener> listenerRef
                        = new WeakReference<PackageChangeListener>(listener);
                listeners.add(listenerRef);
            }
        }
    }

    /**
     * Removes the given listener by identity, along with every cleared reference met on the way.
     * An unregistered listener leaves only the pruning done.
     */
    public static void removeListener(PackageChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            Iterator<WeakReference<PackageChangeListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<PackageChangeListener> listenerRef = iterator.next();
                PackageChangeListener callback = listenerRef.get();
                if (callback == listener || callback == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Callbacks run on the thread that calls onReceive, outside the list lock, and receive the
     * flags value or -1 when the broadcast had none.
     */
    public interface PackageChangeListener {

        void onPackageAdded(Context context, String packageName, int packageManagerFlags);

        void onPackageReplaced(Context context, String packageName, int packageManagerFlags);

        void onPackageRemoved(Context context, String packageName, int packageManagerFlags);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no data URI the method returns at once, so neither the listeners nor the forwarding
        // below run.
        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        String packageName = data.getSchemeSpecificPart();
        // A missing replacing extra counts as false, so the event is treated as a plain add or
        // remove.
        boolean replacing
                = intent.getBooleanExtra( StringDecoder.decode(""), false);
        String action = intent.getAction();
        int packageManagerFlags
                = intent.getIntExtra( StringDecoder.decode(""), -1);
        // In the first branch, listeners hear of the removal only when the replacing flag is
        // false, but AppStateTracker is told every time, together with that flag. The second
        // branch notifies only when not replacing, and the third always notifies.
        if ( StringDecoder.decode("").equals(action)) {
            if (!replacing) {
                notifyPackageRemoved(context, packageName, packageManagerFlags);
            }
            AppStateTracker.onPackageRemoved(packageName, replacing);
        } else if ( StringDecoder.decode("").equals(action)) {
            if (!replacing) {
                notifyPackageReplaced(context, packageName, packageManagerFlags);
            }
        } else if ( StringDecoder.decode("").equals(action)) {
            notifyPackageAdded(context, packageName, packageManagerFlags);
        }

        // Forwards the complete original broadcast as an extra. Any exception while building,
        // scheduling or starting is caught and dropped, so the receiver returns normally either
        // way.
        try {
            Intent serviceIntent = new Intent(context, CommonIntentService.class);
            serviceIntent.setAction(AppConstants6.PACKAGE_PREFIX_I);
            serviceIntent.putExtra( StringDecoder.decode(""), intent);
            if (Build.VERSION.SDK_INT >= 26) {
                ComponentName componentName = new ComponentName(context, CommonJobService.class);
                JobScheduler scheduler = (JobScheduler) context.getSystemService( StringDecoder.decode(""));
                // Every schedule uses job id 1. Scheduling again while an earlier job with that id
                // is pending replaces it, so back-to-back broadcasts can leave only the latest
                // intent queued.
                JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
                Bundle extras = new Bundle();
                extras.putParcelable( StringDecoder.decode(""), serviceIntent);
                // The job may run immediately and must run within 60 × 1000 = 60000 ms. The
                // service intent goes in transient extras, which are kept in memory and not
                // persisted with the job.
                JobInfo jobInfo = builder.setMinimumLatency(0).setOverrideDeadline(60 *
                        1000L).setTransientExtras(extras).build();
                scheduler.schedule(jobInfo);
            } else {
                // Below API 26 the service is started directly, with no job in between.
                context.startService(serviceIntent);
            }
        } catch (Exception e) {

        }
    }
}
