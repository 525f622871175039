/*
 * Routes system broadcasts to in-process listeners, keyed by intent action. register stores the
 * application context and registers three shared receivers whose filters come from fixed action
 * lists, minus any excluded actions. subscribeFiltered adds a dedicated receiver only for an
 * action those lists do not cover, or whenever a category or permission is given. It then records
 * the listener in two shared maps, guarded by the lock on listenerRegistrations. Every receiver
 * forwards to dispatch, which calls each listener for the action either directly or on a
 * background task. register must run before unregisterAll or any subscription that creates a
 * receiver, since both use the stored context.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * description: BroadcastDispatcher - manages broadcast registration and dispatch
 */

public class BroadcastDispatcher {
    /**
     * Set to false in the static block below, so every logging branch guarded by it is skipped.
     */
    private static final boolean debugEnabled;

    static {
        boolean matchedFlag = AppConstants.isMatchedFlag;
        debugEnabled = false;
    }

    /**
     * Application context stored by register; every later registerReceiver and unregisterReceiver
     * call goes through it, so it is null until register has run.
     */
    private static Context appContext;

    /**
     * Callback for one delivered intent; it runs either on the receiving thread or on a background
     * task, depending on the action (see dispatch).
     */
    public interface Listener2 {
        void onEvent(Intent intent);
    }

    /**
     * Maps each listener to its Registration. The weak keys let a listener that is no longer
     * referenced drop out without unregister. The map object is also the lock for all listener
     * bookkeeping.
     */
    public static WeakHashMap<Listener2, Registration> listenerRegistrations = new WeakHashMap();
    /**
     * Actions served by generalReceiver; subscribing to one of these without a category or
     * permission reuses that receiver instead of creating a new one.
     */
    private static final String[] receiverActions = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Actions served by dataReceiver, whose filter also requires a data scheme;
     * subscribeDataActions subscribes a listener to each of them.
     */
    private static final String[] dataSchemeActions = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Actions served by packageReceiver, which is also filtered by a data scheme.
     */
    private static final String[] secondaryDataActions = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Actions whose listeners dispatch calls synchronously on the receiving thread; register
     * copies them into immediateActions.
     */
    private static final String[] immediateActionList = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Shared receivers, registered by register and unregistered by unregisterAll.
     */
    private static ActionReceiver generalReceiver = new ActionReceiver();
    private static ActionReceiver dataReceiver = new ActionReceiver();
    private static ActionReceiver packageReceiver = new ActionReceiver();
    /**
     * Dedicated receivers created by subscribeFiltered, keyed by a string built from action,
     * category and permission, so each distinct combination registers at most one receiver.
     */
    private static HashMap dynamicReceivers;

    static {
        dynamicReceivers = new HashMap();
    }
    /**
     * Maps each action to a WeakHashMap of listener to Registration; dispatch reads it to find who
     * receives an intent.
     */
    private static final HashMap actionListeners = new HashMap();
    /**
     * Filled by register; an action in this set is delivered synchronously.
     */
    private static final HashSet immediateActions = new HashSet();

    /**
     * Every filter uses one of these, and all of them funnel into dispatch, so routing depends
     * only on the intent action.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastDispatcher.dispatch(intent);
        }
    }

    /**
     * Bookkeeping for one listener: the set of actions it subscribed to, which unregister walks to
     * remove it from every per-action map.
     */
    public static class Registration {
        public WeakReference<Listener2> listener;

        public HashSet<String> actions = new HashSet<String>();

        public Registration() {
        }
    }

    /**
     * Any action in excludes is left out of all three shared filters; a null excludes array
     * excludes nothing.
     */
    public static void register(Context context, String []excludes) {
        Context appCtx = context.getApplicationContext();
        appContext = appCtx;

        // Add immediate actions to set
        for (int i = 0; i < immediateActionList.length; i++) {
            immediateActions.add(immediateActionList[i]);
        }

        // Convert excludes array to HashSet for fast lookup
        HashSet excludeSet = new HashSet();
        if (excludes != null) {
            for (int i = 0; i < excludes.length; i++) {
                excludeSet.add(excludes[i]);
            }
        }

        // Register general receiver
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < receiverActions.length; i++) {
            String action = receiverActions[i];
            if (!excludeSet.contains(action)) {
                filter.addAction(action);
            }
        }

        // Registered even when every action was excluded, in which case the filter holds no
        // actions.
        appCtx.registerReceiver(generalReceiver, filter);

        // Register data scheme receiver
        IntentFilter dataFilter = new IntentFilter();
        for (int i = 0; i < dataSchemeActions.length; i++) {
            String action = dataSchemeActions[i];
            if (!excludeSet.contains(action)) {
                dataFilter.addAction(action);
            }
        }
        // Under Android's matching rules, an intent that carries a data URI matches only a filter
        // that declares its scheme, so this scheme is what lets these actions arrive here.
        dataFilter.addDataScheme(StringDecoder.decode(""));
        appCtx.registerReceiver(dataReceiver, dataFilter);

        // Register package receiver
        IntentFilter pkgFilter = new IntentFilter();
        for (int i = 0; i < secondaryDataActions.length; i++) {
            String action = secondaryDataActions[i];
            if (!excludeSet.contains(action)) {
                pkgFilter.addAction(action);
            }
        }
        pkgFilter.addDataScheme(StringDecoder.decode(""));
        appCtx.registerReceiver(packageReceiver, pkgFilter);

        // Also starts the network monitor with the same application context.
        NetworkStateMonitor.register(appContext);
    }

    /**
     * Needs the context set by register. Clearing the map lets later subscriptions register fresh
     * receivers; the listener maps are left untouched.
     */
    public static void unregisterAll() {
        appContext.unregisterReceiver(generalReceiver);
        appContext.unregisterReceiver(dataReceiver);
        appContext.unregisterReceiver(packageReceiver);

        for (Object obj : dynamicReceivers.values()) {
            ActionReceiver receiver = (ActionReceiver) obj;
            if (receiver != null) {
                appContext.unregisterReceiver(receiver);
            }
        }

        dynamicReceivers.clear();
    }

    /**
     * Listeners are looked up by action alone; any category, data scheme and permission were
     * already enforced by the filter of the receiver that delivered the intent.
     */
    public static void dispatch(Intent intent) {
        String action = intent.getAction();

        if (debugEnabled) {
            AppLogger.info(StringDecoder.decode("") + action + StringDecoder.decode("") + intent);
        }

        // Immediate actions run callbacks on the calling thread while the lock is held; other
        // actions are posted to a background task whose callback runs outside the lock.
        boolean isImmediate = immediateActions.contains(action);

        synchronized (listenerRegistrations) {
            WeakHashMap listenersMap = (WeakHashMap) actionListeners.get(action);
            if (listenersMap != null) {
                // The keys are copied into a list first, so a callback can subscribe or unregister
                // during the loop without breaking the iteration.
                Iterator iter = new ArrayList(listenersMap.keySet()).iterator();
                while (iter.hasNext()) {
                    Listener2 listener = (Listener2) iter.next();
                    if (debugEnabled) {
                        AppLogger.info(StringDecoder.decode("") + action + StringDecoder.decode("") + listener);
                    }
                    if (isImmediate) {
                        listener.onEvent(intent);
                    } else {
                        final Listener2 l = listener;
                        final Intent i = intent;
                        ThreadUtils.postToBackground(new Runnable() {
                            @Override
                            public void run() {
                                l.onEvent(i);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Passes no category or permission, which lets the shared receivers serve any action in their
     * lists.
     */
    public static boolean subscribe(Listener2 listener, String action) {
        return subscribeWithCategory(listener, action, null);
    }

    public static boolean subscribeWithCategory(Listener2 listener, String action, String category) {
        return subscribeFiltered(listener, action, category, null);
    }

    /**
     * Returns false only for a null listener or a null or empty action, and true otherwise, even
     * when the listener is already subscribed. First it makes sure some receiver delivers the
     * action, then it records the listener.
     */
    public static boolean subscribeFiltered(Listener2 listener, String action, String category, String permission) {
        if (listener == null || action == null || action.length() == 0) {
            AppLogger.error(StringDecoder.decode(""));
            return false;
        }

        // Check if action is already covered by one of the static receivers
        boolean handled = false;
        // A category or permission always needs a dedicated receiver, because the shared filters
        // carry neither.
        if (category == null && permission == null) {
            // Check against all known action lists
            if (!containsString(action, receiverActions)) {
                if (!containsString(action, dataSchemeActions)) {
                    if (!containsString(action, secondaryDataActions)) {
                        handled = false; // not handled, continue to dynamic registration
                    } else {
                        handled = true;
                    }
                } else {
                    handled = true;
                }
            } else {
                handled = true;
            }
        }

        if (!handled) {
            // A null category or permission is concatenated as text, so subscribing again with the
            // same triple finds the existing receiver.
            String key = StringDecoder.decode("") + action + StringDecoder.decode("") + category + StringDecoder.decode("") + permission + StringDecoder.decode("");
            if (!dynamicReceivers.containsKey(key)) {
                ActionReceiver newReceiver = new ActionReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(action);
                if (category != null) {
                    filter.addCategory(category);
                }

                if (permission == null) {
                    appContext.registerReceiver(newReceiver, filter);
                } else {
                    // This form delivers only broadcasts whose sender holds the given permission;
                    // the null scheduler delivers on the main thread.
                    appContext.registerReceiver(newReceiver, filter, permission, null);
                }

                // Stays registered until unregisterAll, however many listeners remain for it.
                dynamicReceivers.put(key, newReceiver);
                AppLogger.info(StringDecoder.decode("") + dynamicReceivers.size() + StringDecoder.decode("") + key);
            }
        }

        synchronized (listenerRegistrations) {
            Registration reg = (Registration) listenerRegistrations.get(listener);
            if (reg == null) {
                reg = new Registration();
                listenerRegistrations.put(listener, reg);
            }

            // Refreshed on every call; the set ignores a repeated action.
            reg.listener = new WeakReference(listener);
            if (!reg.actions.contains(action)) {
                reg.actions.add(action);
            }

            // Created on first use for each action; dispatch treats a missing map as having no
            // listeners.
            WeakHashMap listenersMap = (WeakHashMap) actionListeners.get(action);
            if (listenersMap == null) {
                listenersMap = new WeakHashMap();
                actionListeners.put(action, listenersMap);
                if (debugEnabled) {
                    AppLogger.info(StringDecoder.decode("") + action + StringDecoder.decode("") + listenersMap);
                }
            }

            if (!listenersMap.containsKey(listener)) {
                listenersMap.put(listener, reg);
            }

            if (debugEnabled) {
                AppLogger.info(StringDecoder.decode("") + listener + StringDecoder.decode("") + reg);
            }
        }

        return true;
    }

    /**
     * Each of these actions is served by dataReceiver; returns true whatever the individual calls
     * return.
     */
    public static boolean subscribeDataActions(Listener2 listener) {
        for (int i = 0; i < dataSchemeActions.length; i++) {
            subscribe(listener, dataSchemeActions[i]);
        }
        return true;
    }

    /**
     * Removes the listener from every per-action map named in its Registration; a listener that
     * never subscribed is ignored. Dedicated receivers stay registered.
     */
    public static void unregister(Listener2 listener) {
        AppLogger.info(listener.toString());

        synchronized (listenerRegistrations) {
            Registration reg = (Registration) listenerRegistrations.get(listener);
            if (reg != null) {
                listenerRegistrations.remove(listener);
                if (debugEnabled) {
                    AppLogger.info(StringDecoder.decode("") + listener + StringDecoder.decode("") + listenerRegistrations);
                }

                for (Iterator it = reg.actions.iterator(); it.hasNext(); ) {
                    String action = (String) it.next();
                    WeakHashMap listenersMap = (WeakHashMap) actionListeners.get(action);
                    if (listenersMap != null) {
                        listenersMap.remove(listener);
                        if (debugEnabled) {
                            AppLogger.info(StringDecoder.decode("") + listener + StringDecoder.decode("") + listenersMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same effect as unregister.
     */
    public static void release(Listener2 listener) {
        unregister(listener);
    }

    /**
     * Linear search using equals; a null string or array returns false.
     */
    private static boolean containsString(String str, String[] array) {
        if (str == null || array == null) return false;
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            if (str.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
