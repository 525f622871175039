package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The remote config's rules, one per {@link AdConfig4.RiskLevel}. Until a remote config arrives each level
 * holds a rule with the defaults below (its switches off).
 */
public class RiskConfig {

    public static final Map<String, AdConfig4.RiskLevel> LEVELS = new HashMap<>();

    private static final Map<AdConfig4.RiskLevel, RiskRule> RULES = new EnumMap<>(AdConfig4.RiskLevel.class);
    private static final TabConfig TAB_CONFIG = new TabConfig();
    private static final WhiteList WHITE_LIST = new WhiteList();
    private static final SceneConfig SCENE_CONFIG = new SceneConfig();
    private static final RiskConfig INSTANCE = new RiskConfig();

    private static int scanMode;
    private static int level;
    private static int wallpaperLimit;

    private final List<String> list = new ArrayList<>();
    private boolean enabled;

    static {
        for (AdConfig4.RiskLevel riskLevel : AdConfig4.RiskLevel.values()) {
            LEVELS.put(riskLevel.name(), riskLevel);
        }
        initRules();
    }

    public static RiskConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getList() {
        return list;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Gives each level that has none yet its default rule. */
    public static synchronized void initRules() {
        for (AdConfig4.RiskLevel riskLevel : AdConfig4.RiskLevel.values()) {
            if (!RULES.containsKey(riskLevel)) {
                RULES.put(riskLevel, new RiskRule());
            }
        }
    }

    public static synchronized RiskRule getRule(AdConfig4.RiskLevel riskLevel) {
        if (riskLevel == null) {
            return null;
        }
        return RULES.get(riskLevel);
    }

    public static synchronized void putRule(AdConfig4.RiskLevel riskLevel, RiskRule rule) {
        RULES.put(riskLevel, rule);
    }

    public static void setScanMode(int mode) {
        scanMode = mode;
    }

    public static int getScanMode() {
        return scanMode;
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static int getLevel() {
        return level;
    }

    public static int getWallpaperLimit() {
        return wallpaperLimit;
    }

    public static TabConfig getTabConfig() {
        return TAB_CONFIG;
    }

    public static WhiteList getWhiteList() {
        return WHITE_LIST;
    }

    public static SceneConfig getSceneConfig() {
        return SCENE_CONFIG;
    }

    /** One level's rule: its switches and the numbers and texts the remote config gives the feature. */
    public static class RiskRule {
        private Conditions gate = new Conditions(false);
        private Conditions condition = new Conditions(false);
        private Conditions secondaryCondition = new Conditions(false);

        public boolean enabled;
        public int priority;
        public long expireTime;
        public int counter;
        public int sampleCount;
        public int batchSize;
        public int timeoutSeconds;
        public boolean autoShow;
        public boolean paused;
        public boolean showOnWifi;
        public boolean notifyOnResult;
        public boolean showAd;
        public boolean reportEnabled;
        public int startCount;
        public int endCount;
        public int lastCount;
        public float minAlpha;
        public float maxAlpha;
        public float scaleFactor;
        public boolean loopEnabled;
        public int repeatTimes;
        public int stepCount;
        public int startStep;
        public int weightA;
        public int weightB;
        public int weightC;
        public int weightD;
        public int weightE;
        public int weightF;
        public int minFreeMb;
        public int cooldownHours;
        public float alphaFactor;
        public float alphaMin;
        public int triggerCount;
        public int phaseOne;
        public int phaseTwo;
        public int phaseThree;
        public int phaseFour;
        public int intervalSeconds;
        public int dailyLimit;
        public double ratio;
        public int offset;
        public int columnCount;
        public boolean highPriority;
        public int selectedIndex;
        public int waitCount;
        public int maxWaitSeconds;
        public int repeatCount;
        public String titleText = "";
        public String subtitleText = "";
        public int columns = 4;
        public int rows = 2;
        public int spanA = 10;
        public int spanB = 50;
        public boolean splashEnabled;
        public int startDelayMillis = 2000;
        public int levelE = 3;
        public int levelF = 2;
        public int levelG = 1;
        public int cacheSeconds = 1;
        public boolean visible = true;
        public long lockDurationSeconds = 60L;
        public boolean secured = true;
        public boolean dismissable;
        public int layoutType = 1;
        public String contentKey = "";
        public String imageUrl = "";
        public String promptText = "";
        public String touchText = "";
        public String touchHint = "";
        public Map<String, Integer> scoreMap = new HashMap<>();
        public Map<String, Integer> weightMap = new HashMap<>();
        public int cooldownSeconds;
        public int delaySeconds;
        public int showInterval;
        public int tryCount = 4;
        public int retryLimit;
        public int extraValue;

        public void setGate(Conditions gate) {
            this.gate = gate;
            this.enabled = gate.call();
        }

        public void setCondition(Conditions condition) {
            this.condition = condition;
        }

        public void setSecondaryCondition(Conditions secondaryCondition) {
            this.secondaryCondition = secondaryCondition;
        }

        public Conditions getCondition() {
            return condition;
        }

        public Conditions getSecondaryCondition() {
            return secondaryCondition;
        }

        public Conditions getAdEnabled() {
            return condition;
        }

        public boolean isConditionMet() {
            return condition.call();
        }

        public boolean isEnabled() {
            return gate.call();
        }
    }

    /** Home tabs the remote config turns on. */
    public static class TabConfig {
        private final List<String> tabIds = new ArrayList<>();
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public List<String> getTabIds() {
            return tabIds;
        }

        public String getTabId(int position) {
            return position >= 0 && position < tabIds.size() ? tabIds.get(position) : null;
        }
    }

    /** Packages the remote config lists, and whether their popup shows by itself. */
    public static class WhiteList {
        private final List<String> packages = new ArrayList<>();
        private boolean autoShow;

        public void setAutoShow(boolean autoShow) {
            this.autoShow = autoShow;
        }

        public boolean isAutoShow() {
            return autoShow;
        }

        public List<String> getPackages() {
            return packages;
        }

        public void addPackages(Collection<String> list) {
            packages.addAll(list);
        }
    }

    /** Scene texts (index 0-9) the remote config may replace. */
    public static class SceneConfig {
        public boolean enabled;
        public int count;
        public final List<SceneItem> items = new ArrayList<>();

        SceneConfig() {
            for (int i = 0; i < 10; i++) {
                items.add(new SceneItem());
            }
        }
    }

    public static class SceneItem {
        private String title;
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}
