/*
 * Counts ad-related events in persistent counters held by CounterStore and sends an event to a
 * static EventSink when a counter reaches set milestone values. reportCategory maps a category to
 * one of three groups, each with its own pair of amount steps. emitThresholds then counts a base
 * key plus one key for each step the amount reaches, first with an empty tag and again with a size
 * tag when the category starts with one of two prefixes. The sink must be set with setListener
 * before any counter hits a milestone, since it is called without a null check.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;

public class AdEventTracker {

    private static AdEventTracker instance;

    private final static String COUNTER_KEY_A = StringDecoder.decode("");
    private final static String COUNTER_KEY_B = StringDecoder.decode("");
    private final static String COUNTER_KEY_C = StringDecoder.decode("");

    private final static String KEY_PREFIX = StringDecoder.decode("");
    private final static String KEY_SUFFIX = StringDecoder.decode("");

    private final static String LABEL_SMALL = StringDecoder.decode("");
    private final static String LABEL_LARGE = StringDecoder.decode("");

    public final static String EVENT_START = StringDecoder.decode("");
    public final static String EVENT_END = StringDecoder.decode("");

    private static final String CATEGORY_C = StringDecoder.decode("");
    private static final String CATEGORY_B = StringDecoder.decode("");
    private static final String CATEGORY_A = StringDecoder.decode("");
    private static final String COUNT_PREFIX = StringDecoder.decode("");
    private static final String COUNT_VALUE = StringDecoder.decode("");
    /**
     * Amount steps for reportCategory: group one uses 50 and 100, group two 100 and 150, group
     * three 100 and 200.
     */
    private static final int SMALL_LIMIT = 50;
    private static final int MEDIUM_LIMIT = 100;
    private static final int LARGE_LIMIT = 150;
    private static final int MAX_LIMIT = 200;
    private static final List<String> GROUP_ONE = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    private static final List<String> GROUP_TWO = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    private static final List<String> GROUP_THREE = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    private static final String LABEL_PREFIX = StringDecoder.decode("");
    private static final String LABEL_SUFFIX = StringDecoder.decode("");

    private AdEventTracker() {
    }

    /**
     * Counts up to three keys for one tag: the base key (step -1) for any positive amount, then
     * the mid and high keys once the amount reaches them. An amount of 120 with steps 100 and 150
     * counts the base key and the 100 key but not the 150 key.
     */
    private void emitThresholds(double amount, String eventTag, String label, int midStep, int highStep, String tag) {
        if (amount > 0) {
            String base = buildKey(tag, -1, eventTag, label);
            countAndReport(base);
        }

        if (amount >= midStep) {
            String mid = buildKey(tag, midStep, eventTag, label);
            countAndReport(mid);
        }

        if (amount >= highStep) {
            String high = buildKey(tag, highStep, eventTag, label);
            countAndReport(high);
        }
    }

    /**
     * The first pass uses an empty tag. A second pass with LABEL_SMALL or LABEL_LARGE runs only
     * when the category starts with LABEL_PREFIX or LABEL_SUFFIX. Zero or negative amounts count
     * nothing.
     */
    private void emitForCategory(String category, double amount, String eventTag, String label, int midStep, int highStep) {
        if (amount <= 0) {
            return;
        }
        emitThresholds(amount, eventTag, label, midStep, highStep, "");
        final String tag;
        if (category.startsWith(LABEL_PREFIX)) {
            if (amount <= 0) {
                return;
            }
            tag = LABEL_SMALL;
        } else if (category.startsWith(LABEL_SUFFIX)) {
            if (amount <= 0) {
                return;
            }
            tag = LABEL_LARGE;
        } else {
            return;
        }
        emitThresholds(amount, eventTag, label, midStep, highStep, tag);
    }

    /**
     * The first parameter carries the tag. A step of -1 puts nothing between KEY_SUFFIX and the
     * event tag, which marks the base key.
     */
    private String buildKey(String amount, int midStep, String eventTag, String label) {
        return KEY_PREFIX + amount + KEY_SUFFIX + (midStep == -1 ? "" : midStep) + eventTag + label;
    }

    public static AdEventTracker getInstance() {
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null) {
                    instance = new AdEventTracker();
                }
            }
        }
        return instance;
    }

    private static EventSink listener;


    public static void setListener(EventSink eventListener) {
        listener = eventListener;
    }

    /**
     * Reads the stored count (0 when absent), stores it plus one, and reports key plus the new
     * count only when it becomes 3 or 5; later increments report nothing.
     */
    private void countAndReport(String key) {
        int updated = CounterStore.getInstance().getInt(key, 0) + 1;
        CounterStore.getInstance().putInt(key, updated);
        if (updated == 3 || updated == 5) {
            listener.onEvent(key + updated, StringDecoder.decode(""));
        }
    }

    /**
     * Keeps no state: it checks only the given count and reports on 1, 3, 5 and 10, e.g. count 3
     * gives COUNT_PREFIX + "3".
     */
    public void reportCount(int count) {
        if (count == 1 || count == 3 || count == 5 || count == 10) {
            listener.onEvent(COUNT_PREFIX + count, COUNT_VALUE);
        }
    }

    /**
     * Categories in none of the lists are ignored. The checks run in order, so a category found in
     * several lists takes the first group's label and steps.
     */
    public void reportCategory(String category, double amount, String eventTag) {
        String label;
        int midStep;
        int highStep;

        if (GROUP_ONE.contains(category)) {
            label = CATEGORY_A;
            midStep = SMALL_LIMIT;
            highStep = MEDIUM_LIMIT;
        } else if (GROUP_TWO.contains(category)) {
            label = CATEGORY_B;
            midStep = MEDIUM_LIMIT;
            highStep = LARGE_LIMIT;
        } else if (GROUP_THREE.contains(category)) {
            label = CATEGORY_C;
            midStep = MEDIUM_LIMIT;
            highStep = MAX_LIMIT;
        } else {
            return;
        }

        emitForCategory(category, amount, eventTag, label, midStep, highStep);
    }

    /**
     * Same read, increment and store as countAndReport on a fixed key, reporting at 3, 5 and 8.
     */
    public void reportCounterA() {
        int updatedA = CounterStore.getInstance().getInt(COUNTER_KEY_A, 0) + 1;
        CounterStore.getInstance().putInt(COUNTER_KEY_A, updatedA);
        if (updatedA == 3 || updatedA == 5 || updatedA == 8) {
            listener.onEvent(COUNTER_KEY_A + updatedA, StringDecoder.decode(""));
        }
    }

    /**
     * Reports only at 5 and 8.
     */
    public void reportCounterB() {
        int updatedB = CounterStore.getInstance().getInt(COUNTER_KEY_B, 0) + 1;
        CounterStore.getInstance().putInt(COUNTER_KEY_B, updatedB);
        if (updatedB == 5 || updatedB == 8) {
            listener.onEvent(COUNTER_KEY_B + updatedB, StringDecoder.decode(""));
        }
    }

    public void reportCounterC() {
        int updatedC = CounterStore.getInstance().getInt(COUNTER_KEY_C, 0) + 1;
        CounterStore.getInstance().putInt(COUNTER_KEY_C, updatedC);
        if (updatedC == 3 || updatedC == 5 || updatedC == 8) {
            listener.onEvent(COUNTER_KEY_C + updatedC, StringDecoder.decode(""));
        }
    }

    public interface EventSink {
        void onEvent(String eventId, String eventDesc);
    }
}
