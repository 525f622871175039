/*
 * Keeps a fixed number of independent timing slots, each a TimerStats that records start-to-stop
 * intervals. MultiTimer reads SystemClock.uptimeMillis and forwards it to the slot at the given
 * index, so TimerStats only works on times passed in. For an index at or above count, calls do
 * nothing and getters return 0. A slot's start must come before its stop, because stop measures
 * from the last start time.
 */
package app.ui;

import android.os.SystemClock;

public class MultiTimer {
    private int count;
    private TimerStats[] timers;

    /**
     * Fills every slot at construction, so any index from 0 to count - 1 refers to a live
     * TimerStats.
     */
    public MultiTimer(int count) {
        this.count = count;
        timers = new TimerStats[count];
        for (int i = 0; i < this.count; i++) {
            timers[i] = new TimerStats();
        }
    }

    public void resetAll() {
        for (int i = 0; i < count; i++) {
            timers[i].reset();
        }
    }

    public void start(int index) {
        if (index < count) {
            timers[index].start(SystemClock.uptimeMillis());
        }
    }

    public long stop(int index) {
        if (index < count) {
            return timers[index].stop(SystemClock.uptimeMillis());
        }
        return 0;
    }

    public void reset(int index) {
        if (index < count) {
            timers[index].reset();
        }
    }

    public float getAverage(int index) {
        if (index < count) {
            return timers[index].average();
        }
        return 0;
    }

    public long getMin(int index) {
        if (index < count) {
            return timers[index].min();
        }
        return 0;
    }

    public long getMax(int index) {
        if (index < count) {
            return timers[index].max();
        }
        return 0;
    }

    public long getElapsed(int index) {
        if (index < count) {
            return timers[index].elapsed(SystemClock.uptimeMillis());
        }
        return 0;
    }

    public float getAverageElapsed(int index) {
        if (index < count) {
            return timers[index].averageElapsed(SystemClock.uptimeMillis());
        }
        return 0;
    }

    public long getCount(int index) {
        if (index < count) {
            return timers[index].count();
        }
        return 0;
    }

    public class TimerStats {
        private long startTime;
        private long lastStart;
        private long total;
        private long min;
        private long max;
        private long samples;

        public TimerStats() {

        }

        /**
         * startTime is set only on the first start after construction or reset; later starts move
         * lastStart alone.
         */
        public void start(long timems) {
            lastStart = timems;
            if (startTime == 0)
                startTime = timems;
        }

        /**
         * Adds the interval since lastStart to the total and the sample count. min and max treat 0
         * as unset, so stops of 40, 25 and 60 ms give min 25, max 60 and average 125 / 3 ≈ 41.7.
         */
        public long stop(long timems) {
            long delta = timems - lastStart;
            total += delta;
            if (min == 0 || delta < min)
                min = delta;
            if (max == 0 || delta > max)
                max = delta;
            samples++;
            return delta;
        }

        public long elapsed(long timems) {
            return timems - startTime;
        }

        /**
         * Spreads the whole span since the first start, idle gaps included, over the stop count:
         * 300 ms over 4 stops gives 75.
         */
        public float averageElapsed(long timems) {
            return samples > 0 ? (float) elapsed(timems) / samples : 0;
        }

        public float average() {
            return samples > 0 ? (float) total / samples : 0;
        }

        public long min() {
            return min;
        }

        public long max() {
            return max;
        }

        public long count() {
            return samples;
        }

        public void reset() {
            startTime = 0;
            total = 0;
            lastStart = 0;
            min = 0;
            max = 0;
            samples = 0;
        }
    }
}
