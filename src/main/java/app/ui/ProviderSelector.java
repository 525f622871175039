/*
 * Decides, per placement key, whether a selection may go ahead by running a chain of gates against
 * the AppConfig singleton and the remote config item stored under that key. Each select method
 * returns its key, or a chosen variant for selectRotating and selectFlagged, when every gate
 * passes. It returns an empty string as soon as one gate fails, usually after an
 * EventTracker.reportPairD call and a verbose log under TAG. The usual order is null check,
 * refresh, item enabled, blocked, allowed, connectivity and ready; some methods reorder or drop
 * steps, or add eligibility or restriction checks. The options list and the cachedFlag written by
 * selectByLevel are the only static state the methods share.
 */
package app.ui;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members, so callers use it without an instance. Every select method rereads
 * AppConfig.getInstance() and AppConfig.remoteConfig on each call instead of keeping them between
 * calls.
 */
public class ProviderSelector {
    /**
     * Log tag passed as the first argument to every Logger.logVerbose call in this class.
     */
    private static final String TAG = StringDecoder.decode("");
    /**
     * Key constants are produced by StringDecoder.decode when the class loads. Each keyed select
     * method passes its own key to remoteConfig.get, attaches it to EventTracker reports and
     * returns it when all gates pass.
     */
    public static final String keyAlpha = StringDecoder.decode("");
    public static final String keyBeta = StringDecoder.decode("");
    /**
     * Returned only by defaultSelection, which reads no remote item for it.
     */
    public static final String defaultValue = StringDecoder.decode("");
    public static final String keyEpsilon = StringDecoder.decode("");
    public static final String keyFlagged = StringDecoder.decode("");
    /**
     * Alternative result of selectFlagged when useAlt is true; the gates still read the item
     * stored under keyFlagged.
     */
    public static final String keyFlaggedAlt = StringDecoder.decode("");
    public static final String keyFeature = StringDecoder.decode("");
    public static final String keyItem = StringDecoder.decode("");
    public static final String keyLevel = StringDecoder.decode("");
    public static final String keyKappa = StringDecoder.decode("");
    public static final String keyLambda = StringDecoder.decode("");
    public static final String keyMu = StringDecoder.decode("");
    public static final String keyNamed = StringDecoder.decode("");
    public static final String keyContext = StringDecoder.decode("");
    public static final String keyPlain = StringDecoder.decode("");
    public static final String keyQuiet = StringDecoder.decode("");
    public static final String keyPrimary = StringDecoder.decode("");
    public static final String keySigma = StringDecoder.decode("");
    public static final String keyRotating = StringDecoder.decode("");
    public static final String keySecondary = StringDecoder.decode("");
    public static final String keyUpsilon = StringDecoder.decode("");
    public static final String keyOmega = StringDecoder.decode("");
    public static final String keyXi = StringDecoder.decode("");
    public static final String keyAux = StringDecoder.decode("");
    public static final String keyTertiary = StringDecoder.decode("");
    public static final String keyAlphaUpper = StringDecoder.decode("");
    public static final String keyBetaUpper = StringDecoder.decode("");
    /**
     * Two entries cycled by selectRotating. nextIndex lets the first-option flag govern even
     * positions and the second-option flag odd ones, so adding entries changes which flag guards
     * which option. Arrays.asList gives a fixed-size list, so add or remove on it would throw.
     */
    private static List<String> options = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""));


    /**
     * Returns keyPrimary only when the remote item exists and is enabled, the config is not
     * blocking it and allows it, the device is connected and the config reports ready. Otherwise
     * it returns an empty string after reporting and logging the first gate that failed.
     */
    public static String selectPrimary() {
        AppConfig config = AppConfig.getInstance();
        // Precondition: remoteConfig must already be set, because it is dereferenced on the next
        // line, ahead of the null check that covers only config and item.
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyPrimary);
        // Both values are concatenated into the log message, so a null shows up as the text null
        // in the log instead of throwing.
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPrimary);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        // refresh runs only after config is known to be non-null, and before any config predicate
        // below is read, so every later gate sees whatever state it leaves.
        config.refresh();
        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPrimary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Blocked is tested before allowed, and each gate returns at once. A config that is both
        // blocked and not allowed is therefore reported only once, at this step.
        if(config.isPrimaryBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPrimary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isPrimaryAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPrimary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Connectivity is judged on the application context from AppContextHolder, not on any
        // context a caller holds.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPrimary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Ready is the last gate here. In selectByLevel and selectFeature it comes before the
        // connectivity check, which changes which failure gets reported when both apply.
        if(!config.isPrimaryReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), keyPrimary);
            return "";
        }
        return keyPrimary;
    }

    /**
     * Same gates as selectPrimary minus the connectivity check, and with no EventTracker reports.
     * Failures only reach the verbose log, so they leave no tracker event.
     */
    public static String selectSecondary() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keySecondary);
        // Unlike the other keyed methods, this null exit is only logged.
        if(config == null || item == null) {
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();
        if(!item.isEnabled()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(config.isSecondaryBlocked()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(!config.isSecondaryAllowed()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(!config.isSecondaryReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        return keySecondary;
    }

    /**
     * Picks one of the two options entries instead of returning its own key. After the enabled,
     * blocked and allowed gates it reads both option flags and the config's current option, then
     * advances to the next enabled option. Only after that does it check connectivity and
     * readiness.
     */
    public static String selectRotating() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyRotating);
        if(config == null || item == null) {
            // Until an option is chosen, reports carry keyRotating; from the connectivity check on
            // they carry the chosen option instead.
            EventTracker.reportPairD(StringDecoder.decode(""), keyRotating);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();
        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyRotating);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(config.isRotatingBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyRotating);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(!config.isRotatingAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyRotating);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }


        // p governs even positions of options and s odd ones, as nextIndex applies them.
        boolean p = config.isFirstOptionEnabled();
        boolean s = config.isSecondOptionEnabled();
        Logger.logVerbose(TAG, StringDecoder.decode("") + p + StringDecoder.decode("") + s);
        // Only read, never written back. This method does not store its choice, so it returns the
        // same option until getCurrentOption yields something else.
        String current = config.getCurrentOption();

        // This early exit guarantees nextIndex gets at least one true flag, so it never returns -1
        // for options.get below. No option exists yet at this point, so the report carries an
        // empty string rather than a key.
        if (!p && !s) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), "");
            return "";
        }

        String selectedOption;
        // indexOf returns -1 when current is null or not in options, and nextIndex steps -1 to 0.
        // Example: current sits at index 1 with p true; 1 is the last index, so the walk wraps to
        // 0, an even slot with p set, giving options.get(0).
        int currentIndex = options.indexOf(current);
        int nextIndex = nextIndex(currentIndex, p, s);
        selectedOption = options.get(nextIndex);

        // From here reports and logs name selectedOption, so a tracker event shows which option
        // was about to be returned.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), selectedOption);
            Logger.logVerbose(TAG, StringDecoder.decode("") + selectedOption + StringDecoder.decode(""));
            return "";
        }

        if(!config.isRotatingReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode("") + selectedOption + StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), selectedOption);
            return "";
        }

        return selectedOption;
    }

    /**
     * Reads no remote item and calls no refresh. Returns defaultValue when the config exists, the
     * device is connected and isSecondOptionEnabled is true, the same flag selectRotating uses for
     * odd slots. A null config returns an empty string without a report.
     */
    public static String defaultSelection() {
        AppConfig config = AppConfig.getInstance();
        if(config == null) {
            return "";
        }
        if(!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), defaultValue);
            return "";
        };

        // This is the only config predicate consulted here; no blocked, allowed or ready check
        // applies to defaultValue.
        if(config.isSecondOptionEnabled()) {
            return defaultValue;
        } else {
            EventTracker.reportPairD(StringDecoder.decode(""), defaultValue);
            return "";
        }
    }

    /**
     * Same chain as selectPrimary for keyTertiary but with no connectivity check: enabled,
     * blocked, allowed, then ready.
     */
    public static String selectTertiary() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyTertiary);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyTertiary);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();
        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyTertiary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(config.isTertiaryBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyTertiary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(!config.isTertiaryAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyTertiary);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Readiness failures are logged before they are reported, the reverse of the earlier
        // gates; the outcome is the same empty string.
        if(!config.isTertiaryReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), keyTertiary);
            return "";
        }

        return keyTertiary;
    }

    /**
     * Runs the common gates for keyLevel, with ready checked before connectivity. It then maps
     * level to a range-specific blocked flag from the config singleton and returns keyLevel only
     * when that flag is false.
     */
    public static String selectByLevel(int level) {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyLevel);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyLevel);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();
        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyLevel);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(config.isLevelBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyLevel);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(!config.isLevelAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyLevel);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        if(!config.isLevelReady()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyLevel);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        // Connectivity comes after readiness here, so an offline device whose config is not ready
        // is reported as not ready.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyLevel);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Bounds are strict: 21 to 29 read the upper flag, 11 to 19 the middle flag, and anything
        // up to 10, including zero and negatives, the lower flag. Levels 20, 30 and above reach
        // the else branch. Example: level 15 fails the first test (15 is below 30 but not above
        // 20) and passes the second, so isMiddleRangeBlocked decides.
        if (level < 30 && level > 20) {
            // Calls AppConfig.getInstance() again rather than using config. The result goes into
            // the static cachedFlag, which every path through this block overwrites before it is
            // read below.
            cachedFlag = AppConfig.getInstance().isUpperRangeBlocked();
        } else if (level < 20 && level > 10) {
            cachedFlag = AppConfig.getInstance().isMiddleRangeBlocked();
        } else if (level <= 10) {
            cachedFlag = AppConfig.getInstance().isLowerRangeBlocked();
        } else {
            cachedFlag = false;
        }


        if (!cachedFlag) {
            return keyLevel;
        } else {
            // A blocked range is only logged, with no EventTracker report, unlike every earlier
            // rejection in this method.
            Logger.logVerbose(TAG, StringDecoder.decode(""));
        }
        return "";
    }

    // Last range result; levels outside the checked ranges are not blocked.
    private static boolean cachedFlag = false;

    /**
     * Same gates as selectNamed plus a final restriction check through AdSdk. The supplied context
     * is used only for that check; connectivity still uses the context from AppContextHolder.
     */
    public static String selectWithContext(Context context) {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyContext);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }

        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isContextBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isContextAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Connectivity precedes readiness here, matching selectPrimary rather than selectByLevel.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isContextReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            return "";
        }

        // Runs last, so AdSdk.getInstance and its provider are reached only when every config gate
        // and the connectivity check have passed.
        if (AdSdk.getInstance(context).getAdProvider().isRestricted(context)) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyContext);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        return keyContext;
    }

    /**
     * Standard chain for keyNamed: enabled, blocked, allowed, connectivity, then ready. Each
     * failure is reported and logged before returning an empty string.
     */
    public static String selectNamed() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyNamed);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyNamed);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyNamed);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isNamedBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyNamed);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isNamedAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyNamed);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyNamed);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isNamedReady()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyNamed);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }
        return keyNamed;
    }

    /**
     * The remote item and every config predicate belong to keyFlagged whatever useAlt is. useAlt
     * only decides which key is returned and attached to reports and logs.
     */
    public static String selectFlagged(boolean useAlt) {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyFlagged);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), useAlt ?keyFlaggedAlt: keyFlagged);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), useAlt ?keyFlaggedAlt: keyFlagged);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isFlaggedBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), useAlt ?keyFlaggedAlt: keyFlagged);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isFlaggedAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), useAlt ?keyFlaggedAlt: keyFlagged);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Fixed after the allowed gate so later messages can embed it; the earlier gates repeat
        // the same ternary inline.
        String selected = useAlt? keyFlaggedAlt: keyFlagged;

        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), selected);
            Logger.logVerbose(TAG, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            return "";
        }

        if(!config.isFlaggedReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), selected);
            return "";
        }

        // Eligibility is the final gate, after readiness; passing it returns the key picked by
        // useAlt.
        if(!config.isFlaggedEligible()) {
            EventTracker.reportPairD(StringDecoder.decode(""), selected);
            Logger.logVerbose(TAG, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            return "";
        }
        return selected;
    }

    /**
     * Gate order is enabled, blocked, allowed, ready, connectivity, eligible. A config that is not
     * ready is therefore reported as such even when offline, and eligibility is consulted only
     * when connected.
     */
    public static String selectFeature() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyFeature);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }
        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isFeatureBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isFeatureAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isFeatureReady()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // Sits between readiness and eligibility, so isFeatureEligible is never read while
        // offline.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isFeatureEligible()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyFeature);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        return keyFeature;
    }

    /**
     * Same shape as selectTertiary for keyAux: no connectivity check, and ready is the final gate.
     */
    public static String selectAux() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyAux);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyAux);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }

        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyAux);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isAuxBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyAux);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isAuxAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyAux);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // As in selectPrimary, this last gate logs before reporting.
        if(!config.isAuxReady()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), keyAux);
            return "";
        }

        return keyAux;
    }

    /**
     * Same order as selectNamed, applied to keyPlain.
     */
    public static String selectPlain() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyPlain);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPlain);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }

        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPlain);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isPlainBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPlain);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isPlainAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPlain);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPlain);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isPlainReady()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyPlain);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        return keyPlain;
    }

    /**
     * No connectivity check. An eligibility gate follows readiness, so isItemEligible is read only
     * once the item is enabled, unblocked, allowed and ready.
     */
    public static String selectItem() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyItem);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyItem);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }

        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyItem);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isItemBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyItem);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isItemAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyItem);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isItemReady()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyItem);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        // This failure is logged first and reported second, unlike the gates above it.
        if(!config.isItemEligible()) {
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            EventTracker.reportPairD(StringDecoder.decode(""), keyItem);
            return "";
        }

        return keyItem;
    }

    /**
     * Shortest keyed chain: enabled, blocked, allowed and ready, with no connectivity or
     * eligibility check.
     */
    public static String selectQuiet() {
        AppConfig config = AppConfig.getInstance();
        RemoteConfig remoteConfig = AppConfig.remoteConfig;
        AppConfig.ConfigItem item = remoteConfig.get(keyQuiet);
        if(config == null || item == null) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyQuiet);
            Logger.logVerbose(TAG, StringDecoder.decode("") + config + StringDecoder.decode("") + item);
            return "";
        }

        config.refresh();

        if(!item.isEnabled()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyQuiet);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(config.isQuietBlocked()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyQuiet);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isQuietAllowed()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyQuiet);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        if(!config.isQuietReady()) {
            EventTracker.reportPairD(StringDecoder.decode(""), keyQuiet);
            Logger.logVerbose(TAG, StringDecoder.decode(""));
            return "";
        }

        return keyQuiet;
    }

    // Moves to the next option whose slot (even: p, odd: s) is enabled; -1 if neither is.
    private static int nextIndex(int current, boolean p, boolean s) {
        // Steps forward before testing, so the starting index comes back only after the walk wraps
        // around to it. The wrap happens at options.size()-1, so with two entries 0 goes to 1, 1
        // goes to 0 and -1 goes to 0.
        current = current == options.size()-1 ? 0 : current + 1;
        // Parity picks the flag. Example: start at 0 with p true and s false. The walk steps to 1,
        // which is odd; s is false but p is true, so it recurses from 1, wraps to 0 (even, p true)
        // and returns 0. Parity alternates on each step, so a matching slot is at most two steps
        // away.
        if (current%2 == 0) {
            if (p) {
                return current;
            } else if(s) {
                return nextIndex(current, p, s);
            } else {
                // Reached only when both flags are false; selectRotating returns before calling
                // here in that case.
                return -1;
            }
        } else {
            if (s) {
                return current;
            } else if(p) {
                return nextIndex(current, p, s);
            } else {
                return -1;
            }
        }
    }

}
