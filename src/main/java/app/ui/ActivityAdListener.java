/*
 * Receives the ad events for one interstitial request made by AdDelegate.showInterstitial and
 * passes them to the caller's AdListener2. Each event is logged with the scene, the activity class
 * name and its hex hash. A show adds to a general show counter and to one per-type counter in
 * AppConfig's manager, sends the scene to analytics through the owning AdDelegate, and stops the
 * finish timer the delegate started on an OrderBaseActivity. A click may schedule the currently
 * alive activity to finish a second later. Errors reach the listener at most once per instance,
 * guarded by errorReported.
 */
package app.ui;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityAdListener implements AdCallback {

    /**
     * The delegate that created this listener; onAdShow routes the scene through it to analytics.
     */
    public final AdDelegate owner;

    /**
     * Scene id passed to showInterstitial; onAdClick compares it with fixed constants.
     */
    public final String sid;

    public final AdSdk.AdListener2 listener;

    public final String adType;

    public final String scene;

    public final Activity activity;

    public final String activityName;

    public final String activityHash;

    /**
     * Container passed to showInterstitial, or null when the ad was loaded full screen; only
     * whether it is null is read here.
     */
    public final ViewGroup group;

    /**
     * Set on the first delivered error, so later errors from the same load do not reach the
     * listener again.
     */
    private final AtomicBoolean errorReported;

    public ActivityAdListener(AdDelegate owner, String sid, AdSdk.AdListener2 listener, String adType, String scene, Activity activity, String activityName, String activityHash, ViewGroup group) {
        this.owner = owner;
        this.sid = sid;
        this.listener = listener;
        this.adType = adType;
        this.scene = scene;
        this.activity = activity;
        this.activityName = activityName;
        this.activityHash = activityHash;
        this.group = group;
        errorReported = new AtomicBoolean(false);
    }

    @Override
    public void onAdLoaded() {
        // A loaded event goes to CallbackHelper with this object instead of straight to the
        // listener.
        CallbackHelper.notifyLoaded(this);
    }

    @Override
    public void onAdClick() {
        // Only clicks from an OrderBaseActivity that allows ads qualify, and then only for
        // full-screen loads (no container) or for matching scene ids. The activity that gets
        // finished is whichever one ActivityTracker2 reports alive at click time, which need not
        // be this.activity.
        if (activity instanceof OrderBaseActivity && ((OrderBaseActivity) activity).isAdAllowed()
                && (group == null || NetProtocolObfuscator.decodePath("").equals(sid)
                || NetProtocolObfuscator.decodePath("").equals(sid))) {
            Activity aliveActivity = ActivityTracker2.getInstance().getAliveActivity();
            if (aliveActivity != null) {
                // FinishActivityTask holds the activity weakly and, after the one-second delay,
                // skips it if it has already been destroyed or collected.
                AdHelper.getMainHandler().postDelayed(new AdHelper.FinishActivityTask(aliveActivity), 1000L);
            }
        }
        if (listener != null) {
            listener.onAdClicked();
        }
        Logger.logVerbose(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + scene + NetProtocolObfuscator.decodePath("") + activityName + NetProtocolObfuscator.decodePath("") + activityHash);
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
        Logger.logVerbose(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + scene + NetProtocolObfuscator.decodePath("") + activityName + NetProtocolObfuscator.decodePath("") + activityHash);
    }

    @Override
    public void onAdError(String message) {
        // With a null listener the flag stays unset, but nothing is delivered anyway; the log line
        // below still runs for every error.
        if (listener != null && !errorReported.get()) {
            errorReported.set(true);
            listener.onError(message);
        }
        Logger.logVerbose(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + scene + NetProtocolObfuscator.decodePath("") + activityName + NetProtocolObfuscator.decodePath("") + activityHash + NetProtocolObfuscator.decodePath("") + message);
    }

    @Override
    public void onAdShow() {
        // A null adType records nothing. Otherwise recordShow1 counts every typed show, and the
        // first matching constant then picks one extra counter. Two constants share recordShow2
        // and two share recordShow15; a type that matches nothing gets only the general count.
        if (adType != null) {
            AppConfig.getManager().recordShow1();
            // Record the show against the counter of the matching ad type
            String type = adType;
            if (type.equals(NetProtocolObfuscator.decodePath(""))
                    || type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow2();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow3();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow4();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow5();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow6();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow7();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow8();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow9();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow10();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow11();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow12();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow13();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow14();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))
                    || type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow15();
            } else if (type.equals(NetProtocolObfuscator.decodePath(""))) {
                AppConfig.getManager().recordShow16();
            }
        }
        // Analytics forwarding and the timer cancel happen only when a listener was supplied, so
        // with a null listener an OrderBaseActivity's finish timer keeps running.
        if (listener != null) {
            listener.onShow();
            AdDelegate.forwardAdEvent(owner, scene);
            // Cancels the timer that showInterstitial starts for container-less loads, so a shown
            // ad is not followed by the timed finish.
            if (activity instanceof OrderBaseActivity) {
                ((OrderBaseActivity) activity).cancelFinishTimer();
            }
        }
        Logger.logVerbose(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + scene + NetProtocolObfuscator.decodePath("") + activityName + NetProtocolObfuscator.decodePath("") + activityHash);
    }
}
