package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;
import com.app.booster.app.DataPipeStartup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoostConfigManager {
    private static final String defaultConfig = StringDecoder.decode("");
    private static final String keyReservedConfig = StringDecoder.decode("");
    private static final String itemsKey = StringDecoder.decode("");
    public static final String cacheKey = StringDecoder.decode("");
    public static final String configKey = StringDecoder.decode("");
    private static final String keyLoopEnabled = StringDecoder.decode("");
    private static final String keyRepeatTimes = StringDecoder.decode("");
    private static final String keyStepCount = StringDecoder.decode("");
    private static final String keyStartStep = StringDecoder.decode("");
    private static final String keyWeightA = StringDecoder.decode("");
    private static final String keyWeightB = StringDecoder.decode("");
    private static final String keyWeightC = StringDecoder.decode("");
    private static final String keyWeightD = StringDecoder.decode("");
    private static final String keyWeightE = StringDecoder.decode("");
    private static final String keyWeightF = StringDecoder.decode("");
    private static final String keyReservedFlag = StringDecoder.decode("");
    private static final String keySecondaryCondition = StringDecoder.decode("");
    private static final String keyReservedToggle = StringDecoder.decode("");
    private static final String keyAlphaFactor = StringDecoder.decode("");
    private static final String keyAlphaMin = StringDecoder.decode("");
    private static final String keyTriggerCount = StringDecoder.decode("");
    private static final String keySceneEnabled = StringDecoder.decode("");
    private static final String keySceneCount = StringDecoder.decode("");
    private static final String keySceneItems = StringDecoder.decode("");
    private static final String keySceneIndex = StringDecoder.decode("");
    private static final String keySceneTitle = StringDecoder.decode("");
    private static final String keySceneSubtitle = StringDecoder.decode("");
    private static final String keyPhaseOne = StringDecoder.decode("");
    private static final String keyPhaseTwo = StringDecoder.decode("");
    private static final String keyPhaseThree = StringDecoder.decode("");
    private static final String keyIntervalSeconds = StringDecoder.decode("");
    private static final String keyPhaseFour = StringDecoder.decode("");
    private static final String keyReservedInterval = StringDecoder.decode("");
    private static final String keyDailyLimit = StringDecoder.decode("");
    private static final String keyRatio = StringDecoder.decode("");
    private static final String keyOffset = StringDecoder.decode("");
    private static final String keyWhiteListEnabled = StringDecoder.decode("");
    private static final String keyFirstPackage = StringDecoder.decode("");
    private static final String keySecondPackage = StringDecoder.decode("");
    private static final String keyThirdPackage = StringDecoder.decode("");
    private static final String keyFourthPackage = StringDecoder.decode("");
    private static final String keyFifthPackage = StringDecoder.decode("");
    private static final String keyMode = StringDecoder.decode("");
    private static final String keyMinFreeMb = StringDecoder.decode("");
    private static final String keyColumnCount = StringDecoder.decode("");
    private static final String keyHighPriority = StringDecoder.decode("");
    private static final String keyCooldownHours = StringDecoder.decode("");
    private static final String keySelectedIndex = StringDecoder.decode("");
    private static final String keyWaitCount = StringDecoder.decode("");
    private static final String keyMaxWaitSeconds = StringDecoder.decode("");
    private static final String keyTitleText = StringDecoder.decode("");
    private static final String keySubtitleText = StringDecoder.decode("");
    private static final String keyPromptText = StringDecoder.decode("");
    private static final String keyRepeatCount = StringDecoder.decode("");
    private static final String keyColumns = StringDecoder.decode("");
    private static final String keyRows = StringDecoder.decode("");
    private static final String keySpanA = StringDecoder.decode("");
    private static final String keySpanB = StringDecoder.decode("");
    private static final String keySplashEnabled = StringDecoder.decode("");
    private static final String keySampleCount = StringDecoder.decode("");
    private static final String keyLevelE = StringDecoder.decode("");
    private static final String keyLevelF = StringDecoder.decode("");
    private static final String keyLevelG = StringDecoder.decode("");
    private static final String keyCacheSeconds = StringDecoder.decode("");
    private static final String keyVisible = StringDecoder.decode("");
    private static final String keyLockDuration = StringDecoder.decode("");
    private static final String keySecured = StringDecoder.decode("");
    private static final String keyDismissable = StringDecoder.decode("");
    private static final String keyReservedLimit = StringDecoder.decode("");
    private static final String keyReservedRatio = StringDecoder.decode("");
    private static final String keyReservedText = StringDecoder.decode("");
    private static final String keyReservedTime = StringDecoder.decode("");
    private static final String keyReservedCount = StringDecoder.decode("");
    private static final String keyReservedMode = StringDecoder.decode("");
    private static final String keyReservedType = StringDecoder.decode("");
    private static final String keyReservedRange = StringDecoder.decode("");
    private static final String keyLayoutType = StringDecoder.decode("");
    private static final String keyContentKey = StringDecoder.decode("");
    private static final String keyImageUrl = StringDecoder.decode("");
    private static final String keyTouchText = StringDecoder.decode("");
    private static final String keyTouchHint = StringDecoder.decode("");
    private static final String keyStartCount = StringDecoder.decode("");
    private static final String keyEndCount = StringDecoder.decode("");
    private static final String keyLastCount = StringDecoder.decode("");
    private static final String keyMinAlpha = StringDecoder.decode("");
    private static final String keyMaxAlpha = StringDecoder.decode("");
    private static final String keyScoreMap = StringDecoder.decode("");
    private static final String keyWeightMap = StringDecoder.decode("");
    private static final String keyScaleFactor = StringDecoder.decode("");
    public static final String TAG = BoostConfigManager.class.getSimpleName();
    private static final String mainKey;
    private static final String packageListKey;
    private static final String extraKey;
    private static final String packageKey;
    private static AnalyticsHelper.ResultCallback packageConfigHandler;
    private static AnalyticsHelper.ResultCallback packageListHandler;
    private static AnalyticsHelper.ResultCallback extraConfigHandler;
    private static AnalyticsHelper.ResultCallback mainConfigHandler;
    private static AnalyticsHelper.ResultCallback stateHandler;

    static {
        boolean useAlternateKeys = AdFlags.useAlternateKeys;
        mainKey = StringDecoder.decode(useAlternateKeys ? "" : "");
        packageListKey = StringDecoder.decode(useAlternateKeys ? "" : "");
        extraKey = StringDecoder.decode(useAlternateKeys ? "" : "");
        packageKey = StringDecoder.decode(useAlternateKeys ? "" : "");
        packageConfigHandler = (source, config) -> {
            Logger2.i(TAG, StringDecoder.decode(""), config);
            RemoteConfig5.savePackageConfig(config);
            applyPackageWhitelist(config);
        };
        packageListHandler = (source, config) -> {
            Logger2.i(TAG, StringDecoder.decode(""), config);
            applyItemConfig(config);
        };
        extraConfigHandler = (source, config) -> {
            Logger2.i(TAG, StringDecoder.decode(""), config);
            applyExtraConfig(config);
        };
        mainConfigHandler = (source, config) -> {
            Logger2.i(TAG, StringDecoder.decode(""), config);
            if (applyConfig(config, true)) {
                RemoteConfig5.saveMainConfig(config);
            }
        };
        stateHandler = (source, config) -> {
            Logger2.i(TAG, StringDecoder.decode(""), config);
            RemoteConfig5.saveStateConfig(config);
        };
    }

    private static JSONArray optNestedArray(JSONObject object, String key) {
        JSONObject nested = object.optJSONObject(key);
        return nested != null ? nested.optJSONArray(StringDecoder.decode(BoostApplication.refreshBoostState() ? "" : "")) : null;
    }

    public static void loadCachedConfig() {
        String cached = RemoteConfig5.getSavedMainConfig();
        String tag = TAG;
        Logger2.i(tag, StringDecoder.decode(""), "" + cached);
        if (!TextUtils.isEmpty(cached) && applyConfig(cached, false)) {
            RemoteConfig5.saveMainConfig(cached);
            Logger2.i(tag, StringDecoder.decode(""), "" + cached);
        }
    }

    public static boolean applyConfig(String config, boolean check) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject root = new JSONObject(config);
                if (root.has(StringDecoder.decode(""))) {
                    RiskConfig.setScanMode(root.getInt(StringDecoder.decode("")));
                }
                RiskConfig.setLevel(root.optInt(StringDecoder.decode(""), 5));
                boolean optBoolean = root.optBoolean(StringDecoder.decode(""), true);
                PrefsStore.getInstance().setConfigEnabled(optBoolean);
                RemoteConfig5.setExtraFlag(root.optBoolean(StringDecoder.decode(""), false));
                if (BoostApplication.refreshBoostState() && PrefsStore.getInstance().isRestricted() && check) {
                    Logger2.warn(TAG, StringDecoder.decode(""));
                    return false;
                }
                JSONArray array = optNestedArray(root, itemsKey);
                if (array != null && array.length() > 0) {
                    // Array entries map to risk levels by position
                    for (int i = 0; i < array.length() && i < AdConfig4.RiskLevel.values().length; i++) {
                        AdConfig4.RiskLevel level = AdConfig4.RiskLevel.values()[i];
                        RiskConfig.RiskRule rule = RiskConfig.getRule(level);
                        JSONObject item = array.optJSONObject(i);
                        if (item.has(StringDecoder.decode(""))) {
                            rule.priority = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            boolean enabled = item.getBoolean(StringDecoder.decode(""));
                            rule.setGate(new Conditions(enabled));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            if (BoostApplication.refreshBoostState()) {
                                rule.setCondition(new Conditions(false));
                            } else {
                                boolean enabled = item.getBoolean(StringDecoder.decode(""));
                                rule.setCondition(new Conditions(enabled));
                            }
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.expireTime = item.getLong(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.counter = item.getInt(StringDecoder.decode(""));
                        }
                        String sampleCountKey = keySampleCount;
                        if (item.has(sampleCountKey)) {
                            rule.sampleCount = item.getInt(sampleCountKey);
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.batchSize = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.timeoutSeconds = item.getInt(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.autoShow = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.paused = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.showOnWifi = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.notifyOnResult = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.showAd = item.getBoolean(StringDecoder.decode(""));
                        }
                        if (item.has(StringDecoder.decode(""))) {
                            rule.reportEnabled = item.getBoolean(StringDecoder.decode(""));
                        }
                        String startCountKey = keyStartCount;
                        if (item.has(startCountKey)) {
                            rule.startCount = item.optInt(startCountKey);
                        }
                        String endCountKey = keyEndCount;
                        if (item.has(endCountKey)) {
                            rule.endCount = item.optInt(endCountKey);
                        }
                        String lastCountKey = keyLastCount;
                        if (item.has(lastCountKey)) {
                            rule.lastCount = item.optInt(lastCountKey);
                        }
                        String minAlphaKey = keyMinAlpha;
                        if (item.has(minAlphaKey)) {
                            rule.minAlpha = Float.parseFloat(item.getString(minAlphaKey));
                        }
                        String maxAlphaKey = keyMaxAlpha;
                        if (item.has(maxAlphaKey)) {
                            rule.maxAlpha = Float.parseFloat(item.getString(maxAlphaKey));
                        }
                        String scaleFactorKey = keyScaleFactor;
                        if (item.has(scaleFactorKey)) {
                            rule.scaleFactor = Float.parseFloat(item.getString(scaleFactorKey));
                        }
                        String loopEnabledKey = keyLoopEnabled;
                        if (item.has(loopEnabledKey)) {
                            rule.loopEnabled = item.getBoolean(loopEnabledKey);
                        }
                        String repeatTimesKey = keyRepeatTimes;
                        if (item.has(repeatTimesKey)) {
                            rule.repeatTimes = item.getInt(repeatTimesKey);
                        }
                        String stepCountKey = keyStepCount;
                        if (item.has(stepCountKey)) {
                            rule.stepCount = item.getInt(stepCountKey);
                        }
                        String startStepKey = keyStartStep;
                        if (item.has(startStepKey)) {
                            rule.startStep = item.getInt(startStepKey);
                        }
                        String weightAKey = keyWeightA;
                        if (item.has(weightAKey)) {
                            rule.weightA = item.getInt(weightAKey);
                        }
                        String weightBKey = keyWeightB;
                        if (item.has(weightBKey)) {
                            rule.weightB = item.getInt(weightBKey);
                        }
                        String weightCKey = keyWeightC;
                        if (item.has(weightCKey)) {
                            rule.weightC = item.getInt(weightCKey);
                        }
                        String weightDKey = keyWeightD;
                        if (item.has(weightDKey)) {
                            rule.weightD = item.getInt(weightDKey);
                        }
                        String weightEKey = keyWeightE;
                        if (item.has(weightEKey)) {
                            rule.weightE = item.getInt(weightEKey);
                        }
                        String weightFKey = keyWeightF;
                        if (item.has(weightFKey)) {
                            rule.weightF = item.getInt(weightFKey);
                        }
                        String minFreeMbKey = keyMinFreeMb;
                        if (item.has(minFreeMbKey)) {
                            rule.minFreeMb = item.getInt(minFreeMbKey);
                        }
                        String cooldownHoursKey = keyCooldownHours;
                        if (item.has(cooldownHoursKey)) {
                            rule.cooldownHours = item.getInt(cooldownHoursKey);
                        }
                        String alphaFactorKey = keyAlphaFactor;
                        if (item.has(alphaFactorKey)) {
                            rule.alphaFactor = Float.parseFloat(item.getString(alphaFactorKey));
                        }
                        String secondaryConditionKey = keySecondaryCondition;
                        if (item.has(secondaryConditionKey)) {
                            boolean enabled = item.getBoolean(secondaryConditionKey);
                            rule.setSecondaryCondition(new Conditions(enabled));
                        }
                        String alphaMinKey = keyAlphaMin;
                        if (item.has(alphaMinKey)) {
                            rule.alphaMin = Float.parseFloat(item.getString(alphaMinKey));
                        }
                        String triggerCountKey = keyTriggerCount;
                        if (item.has(triggerCountKey)) {
                            rule.triggerCount = item.getInt(triggerCountKey);
                        }
                        String phaseOneKey = keyPhaseOne;
                        if (item.has(phaseOneKey)) {
                            rule.phaseOne = item.getInt(phaseOneKey);
                        }
                        String phaseTwoKey = keyPhaseTwo;
                        if (item.has(phaseTwoKey)) {
                            rule.phaseTwo = item.getInt(phaseTwoKey);
                        }
                        String phaseThreeKey = keyPhaseThree;
                        if (item.has(phaseThreeKey)) {
                            rule.phaseThree = item.getInt(phaseThreeKey);
                        }
                        String intervalSecondsKey = keyIntervalSeconds;
                        if (item.has(intervalSecondsKey)) {
                            rule.intervalSeconds = item.getInt(intervalSecondsKey);
                        }
                        String phaseFourKey = keyPhaseFour;
                        if (item.has(phaseFourKey)) {
                            rule.phaseFour = item.getInt(phaseFourKey);
                        }
                        String dailyLimitKey = keyDailyLimit;
                        if (item.has(dailyLimitKey)) {
                            rule.dailyLimit = item.getInt(dailyLimitKey);
                        }
                        String ratioKey = keyRatio;
                        if (item.has(ratioKey)) {
                            rule.ratio = item.getDouble(ratioKey);
                        }
                        String offsetKey = keyOffset;
                        if (item.has(offsetKey)) {
                            rule.offset = item.getInt(offsetKey);
                        }
                        String columnCountKey = keyColumnCount;
                        if (item.has(columnCountKey)) {
                            rule.columnCount = item.getInt(columnCountKey);
                        }
                        String highPriorityKey = keyHighPriority;
                        if (item.has(highPriorityKey)) {
                            rule.highPriority = item.getBoolean(highPriorityKey);
                        }
                        String selectedIndexKey = keySelectedIndex;
                        if (item.has(selectedIndexKey)) {
                            rule.selectedIndex = item.optInt(selectedIndexKey, 0);
                        }
                        String waitCountKey = keyWaitCount;
                        if (item.has(waitCountKey)) {
                            rule.waitCount = item.optInt(waitCountKey, 0);
                        }
                        String maxWaitSecondsKey = keyMaxWaitSeconds;
                        if (item.has(maxWaitSecondsKey)) {
                            rule.maxWaitSeconds = item.optInt(maxWaitSecondsKey, 0);
                        }
                        String repeatCountKey = keyRepeatCount;
                        if (item.has(repeatCountKey)) {
                            rule.repeatCount = item.optInt(repeatCountKey, 0);
                        }
                        String titleTextKey = keyTitleText;
                        if (item.has(titleTextKey)) {
                            rule.titleText = item.optString(titleTextKey, StringDecoder.decode(""));
                        }
                        String subtitleTextKey = keySubtitleText;
                        if (item.has(subtitleTextKey)) {
                            rule.subtitleText = item.optString(subtitleTextKey, StringDecoder.decode(""));
                        }
                        String columnsKey = keyColumns;
                        if (item.has(columnsKey)) {
                            rule.columns = item.optInt(columnsKey, 4);
                        }
                        String rowsKey = keyRows;
                        if (item.has(rowsKey)) {
                            rule.rows = item.optInt(rowsKey, 2);
                        }
                        String spanAKey = keySpanA;
                        if (item.has(spanAKey)) {
                            rule.spanA = item.optInt(spanAKey, 10);
                        }
                        String spanBKey = keySpanB;
                        if (item.has(spanBKey)) {
                            rule.spanB = item.optInt(spanBKey, 50);
                        }
                        String splashEnabledKey = keySplashEnabled;
                        if (item.has(splashEnabledKey)) {
                            rule.splashEnabled = item.optBoolean(splashEnabledKey, false);
                        }
                        if (item.has(sampleCountKey)) {
                            rule.startDelayMillis = item.optInt(sampleCountKey, 2000);
                        }
                        String levelEKey = keyLevelE;
                        if (item.has(levelEKey)) {
                            rule.levelE = item.optInt(levelEKey, 3);
                        }
                        String levelFKey = keyLevelF;
                        if (item.has(levelFKey)) {
                            rule.levelF = item.optInt(levelFKey, 2);
                        }
                        String levelGKey = keyLevelG;
                        if (item.has(levelGKey)) {
                            rule.levelG = item.optInt(levelGKey, 1);
                        }
                        String cacheSecondsKey = keyCacheSeconds;
                        if (item.has(cacheSecondsKey)) {
                            rule.cacheSeconds = item.optInt(cacheSecondsKey, 1);
                        }
                        String visibleKey = keyVisible;
                        if (item.has(visibleKey)) {
                            rule.visible = item.optBoolean(visibleKey, true);
                        }
                        String lockDurationKey = keyLockDuration;
                        if (item.has(lockDurationKey)) {
                            rule.lockDurationSeconds = item.optLong(lockDurationKey, 60L);
                        }
                        String securedKey = keySecured;
                        if (item.has(securedKey)) {
                            rule.secured = item.optBoolean(securedKey, true);
                        }
                        String dismissableKey = keyDismissable;
                        if (item.has(dismissableKey)) {
                            rule.dismissable = item.optBoolean(dismissableKey, false);
                        }
                        String layoutTypeKey = keyLayoutType;
                        if (item.has(layoutTypeKey)) {
                            rule.layoutType = item.optInt(layoutTypeKey, 1);
                        }
                        String contentKeyKey = keyContentKey;
                        if (item.has(contentKeyKey)) {
                            rule.contentKey = item.optString(contentKeyKey, StringDecoder.decode(""));
                        }
                        String imageUrlKey = keyImageUrl;
                        if (item.has(imageUrlKey)) {
                            rule.imageUrl = item.optString(imageUrlKey, StringDecoder.decode(""));
                        }
                        String promptTextKey = keyPromptText;
                        if (item.has(promptTextKey)) {
                            rule.promptText = item.optString(promptTextKey, StringDecoder.decode(""));
                        }
                        String touchTextKey = keyTouchText;
                        if (item.has(touchTextKey)) {
                            rule.touchText = item.optString(touchTextKey, StringDecoder.decode(""));
                        }
                        String touchHintKey = keyTouchHint;
                        if (item.has(touchHintKey)) {
                            rule.touchHint = item.optString(touchHintKey, StringDecoder.decode(""));
                        }
                        String scoreMapKey = keyScoreMap;
                        if (item.has(scoreMapKey)) {
                            JSONObject scoreObject = item.optJSONObject(scoreMapKey);
                            HashMap<String, Integer> map = new HashMap<>();
                            Iterator<String> iterator = scoreObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                map.put(key, scoreObject.optInt(key, 0));
                            }
                            rule.scoreMap = map;
                        }
                        String weightMapKey = keyWeightMap;
                        if (item.has(weightMapKey)) {
                            JSONObject weightObject = item.optJSONObject(weightMapKey);
                            HashMap<String, Integer> map = new HashMap<>();
                            Iterator<String> iterator = weightObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                map.put(key, weightObject.optInt(key, 0));
                            }
                            rule.weightMap = map;
                        }
                        // Levels that break out also register the rule under a name after the switch
                        String configName;
                        AdConfig4.RiskLevel target;
                        switch (level) {
                            case HIGH_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.HIGH_RISK, rule);
                                AdHelper.registerConfig(StringDecoder.decode(""), rule);
                                configName = "";
                                break;
                            case FIVE_RISK:
                                continue;
                            case SEVEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.SEVEN_RISK, rule);
                                AdHelper.reportEvent(item);
                                configName = "";
                                break;
                            case OUTER_INTERSTITIAL_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.OUTER_INTERSTITIAL_RISK, rule);
                                configName = "";
                                break;
                            case PACKAGE_ADD_FULL_SCREEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.PACKAGE_ADD_FULL_SCREEN_RISK, rule);
                                AdHelper.registerConfig(StringDecoder.decode(""), rule);
                                configName = "";
                                break;
                            case PACKAGE_DEL_FULL_SCREEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.PACKAGE_DEL_FULL_SCREEN_RISK, rule);
                                configName = "";
                                break;
                            case WIFI_FULL_SCREEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.WIFI_FULL_SCREEN_RISK, rule);
                                configName = "";
                                break;
                            case LOW_BATTERY_FULL_SCREEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.LOW_BATTERY_FULL_SCREEN_RISK, rule);
                                configName = "";
                                break;
                            case AB_FULL_SCREEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.AB_FULL_SCREEN_RISK, rule);
                                configName = "";
                                break;
                            case UNLOCK_FULL_SCREEN_RISK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.UNLOCK_FULL_SCREEN_RISK, rule);
                                configName = "";
                                break;
                            case PACK_ADD_NATIVE:
                                RiskConfig.putRule(AdConfig4.RiskLevel.PACK_ADD_NATIVE, rule);
                                AdHelper.registerConfig(StringDecoder.decode(""), rule);
                                configName = "";
                                break;
                            case PACK_DEL_NATIVE:
                                RiskConfig.putRule(AdConfig4.RiskLevel.PACK_DEL_NATIVE, rule);
                                configName = "";
                                break;
                            case WIFI_NATIVE:
                                RiskConfig.putRule(AdConfig4.RiskLevel.WIFI_NATIVE, rule);
                                configName = "";
                                break;
                            case LOW_BATTERY:
                                RiskConfig.putRule(AdConfig4.RiskLevel.LOW_BATTERY, rule);
                                configName = "";
                                break;
                            case AB_NATIVE:
                                RiskConfig.putRule(AdConfig4.RiskLevel.AB_NATIVE, rule);
                                AdHelper.registerConfig(StringDecoder.decode(""), rule);
                                AdHelper.registerConfig(StringDecoder.decode(""), rule);
                                configName = "";
                                break;
                            case MEMORY_TOO_MUCH:
                                RiskConfig.putRule(AdConfig4.RiskLevel.MEMORY_TOO_MUCH, rule);
                                configName = "";
                                break;
                            case LOW_BATTERY_FAST:
                                RiskConfig.putRule(AdConfig4.RiskLevel.LOW_BATTERY_FAST, rule);
                                configName = "";
                                break;
                            case STORAGE_GROWTH_FAST:
                                RiskConfig.putRule(AdConfig4.RiskLevel.STORAGE_GROWTH_FAST, rule);
                                configName = "";
                                break;
                            case UNLOCK_BOOT_APP:
                                RiskConfig.putRule(AdConfig4.RiskLevel.UNLOCK_BOOT_APP, rule);
                                configName = "";
                                break;
                            case APP_EXIT:
                                RiskConfig.putRule(AdConfig4.RiskLevel.APP_EXIT, rule);
                                configName = "";
                                break;
                            case CONNECT_MOBILE_NETWORK:
                                RiskConfig.putRule(AdConfig4.RiskLevel.CONNECT_MOBILE_NETWORK, rule);
                                configName = "";
                                break;
                            case HIGHPRICE_UNLOCK_CLEAN:
                                RiskConfig.putRule(AdConfig4.RiskLevel.HIGHPRICE_UNLOCK_CLEAN, rule);
                                configName = "";
                                break;
                            case EMPTY_SCENE:
                                RiskConfig.putRule(AdConfig4.RiskLevel.EMPTY_SCENE, rule);
                                configName = "";
                                break;
                            case EXIT_APP_DIALOG:
                                target = AdConfig4.RiskLevel.EXIT_APP_DIALOG;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case MINI_RENDERED_LEVEL:
                                target = AdConfig4.RiskLevel.MINI_RENDERED_LEVEL;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case HOME_INTERSTITIAL_LEVEL:
                                target = AdConfig4.RiskLevel.HOME_INTERSTITIAL_LEVEL;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case RECHARGE_PROTECT:
                                RiskConfig.putRule(AdConfig4.RiskLevel.RECHARGE_PROTECT, rule);
                                configName = "";
                                break;
                            case SZLM_SDK_CONTROLL:
                                target = AdConfig4.RiskLevel.SZLM_SDK_CONTROLL;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case INSTALL_APP:
                                RiskConfig.putRule(AdConfig4.RiskLevel.INSTALL_APP, rule);
                                configName = "";
                                break;
                            case DEVICE_MANAGER:
                                target = AdConfig4.RiskLevel.DEVICE_MANAGER;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case AD_TOUCH_LEVEL:
                                target = AdConfig4.RiskLevel.AD_TOUCH_LEVEL;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case ALPHA_0_LEVEL:
                                target = AdConfig4.RiskLevel.ALPHA_0_LEVEL;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case HOME_BACK:
                                target = AdConfig4.RiskLevel.HOME_BACK;
                                RiskConfig.putRule(target, rule);
                                continue;
                            case IBU_IMMEDIATE_SHOW_AD:
                                RiskConfig.putRule(AdConfig4.RiskLevel.IBU_IMMEDIATE_SHOW_AD, rule);
                                configName = "";
                                break;
                            default:
                                RiskConfig.putRule(level, rule);
                                continue;
                        }
                        AdHelper.registerConfig(StringDecoder.decode(configName), rule);
                    }
                }
            } catch (JSONException e) {}
            return true;
        }
        return false;
    }

    public static void reloadConfig() {
        String config = RemoteConfig5.getMainConfig();
        Logger2.i(TAG, StringDecoder.decode(""), "" + config);
        applyConfig(config, false);
    }

    public static void applyPackageWhitelist(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                if (BoostApplication.refreshBoostState()) {
                    RiskConfig.getWhiteList().setAutoShow(false);
                    RemoteConfig5.setModeEnabled(false);
                } else {
                    JSONObject object = new JSONObject(config);
                    String enabledKey = keyWhiteListEnabled;
                    // Without the enabled switch the built-in defaults are used
                    if (!object.has(enabledKey)) {
                        object = new JSONObject(defaultConfig);
                    }
                    boolean optBoolean = object.optBoolean(enabledKey, true);
                    RiskConfig.getWhiteList().setAutoShow(optBoolean);
                    applyModeFlag(object.optInt(keyMode, -1));
                    if (optBoolean) {
                        RiskConfig.getWhiteList().getPackages().clear();
                        String firstPackage = object.optString(keyFirstPackage);
                        String secondPackage = object.optString(keySecondPackage);
                        String thirdPackage = object.optString(keyThirdPackage);
                        String fourthPackage = object.optString(keyFourthPackage);
                        object.optString(keyFifthPackage);
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(firstPackage)) {
                            list.add(firstPackage);
                        }
                        if (!TextUtils.isEmpty(secondPackage)) {
                            list.add(secondPackage);
                        }
                        if (!TextUtils.isEmpty(thirdPackage)) {
                            list.add(thirdPackage);
                        }
                        if (!TextUtils.isEmpty(fourthPackage)) {
                            list.add(fourthPackage);
                        }
                        RiskConfig.getWhiteList().addPackages(list);
                    }
                }
            } catch (JSONException e) {
                Logger2.warn(TAG, StringDecoder.decode("") + config);
            }
        }
    }

    public static void loadPackageList() {
        String config = RemoteConfig5.getPackageConfig();
        applyPackageWhitelist(TextUtils.isEmpty(config) ? defaultConfig : config);
    }

    public static void applyItemConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = new JSONObject(config);
                String enabledKey = keySceneEnabled;
                if (object.has(enabledKey)) {
                    RiskConfig.getSceneConfig().enabled = object.getBoolean(enabledKey);
                }
                String countKey = keySceneCount;
                if (object.has(countKey)) {
                    RiskConfig.getSceneConfig().count = object.getInt(countKey);
                }
                String sceneItemsKey = keySceneItems;
                if (object.has(sceneItemsKey)) {
                    JSONArray jsonArray = object.getJSONArray(sceneItemsKey);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length() && i < 10; i++) {
                            JSONObject item = jsonArray.optJSONObject(i);
                            int index = -1;
                            String indexKey = keySceneIndex;
                            if (item.has(indexKey)) {
                                index = item.getInt(indexKey);
                            }
                            String titleKey = keySceneTitle;
                            boolean has = item.has(titleKey);
                            String subtitle = null;
                            String title;
                            if (has) {
                                title = item.getString(titleKey);
                            } else {
                                title = null;
                            }
                            String subtitleKey = keySceneSubtitle;
                            if (item.has(subtitleKey)) {
                                subtitle = item.getString(subtitleKey);
                            }
                            if (index >= 0 && index < 10 && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle)) {
                                RiskConfig.getSceneConfig().items.get(index).setTitle(title);
                                RiskConfig.getSceneConfig().items.get(index).setSubtitle(subtitle);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger2.warn(TAG, StringDecoder.decode("") + config);
            }
        }
    }

    public static void applyExtraConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            RemoteSwitch.apply(config);
        }
    }

    public static void init() {
        AdConfig4.initialize();
        ServiceInitializer.initialize();
        RiskConfig.initRules();
        registerCallbacks();
        Context context = BoostApplication.getInstance();
        IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
        context.registerReceiver(new StartupReceiver(), filter);
    }

    private static void registerCallbacks() {
        AnalyticsHelper.fetchWithCallback(mainKey, mainConfigHandler);
        AnalyticsHelper.fetchWithCallback(packageListKey, packageListHandler);
        AnalyticsHelper.fetchWithCallback(extraKey, extraConfigHandler);
        AnalyticsHelper.fetchWithCallback(packageKey, packageConfigHandler);
    }

    // -1 means no remote value: fall back to the application state
    private static void applyModeFlag(int mode) {
        boolean z = true;
        if (mode == -1) {
            RemoteConfig5.setModeEnabled(!BoostApplication.refreshBoostState());
        } else {
            RemoteConfig5.setModeEnabled(mode != 1 ? false : z);
        }
    }

    public static class StartupReceiver extends BroadcastReceiver {
        private StartupReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            new DataPipeStartup().create(context);
        }
    }
}
