/*
 * Keeps a fixed number of stopwatches indexed by integer id, each recording the total, count,
 * minimum and maximum of its timed intervals. start and stop read SystemClock.uptimeMillis. The
 * elapsed and since-start readings use System.currentTimeMillis. Ids at or above the size are
 * ignored, and reads for them return 0.
 */
package app.ui;

import android.os.SystemClock;

public class TimerStats {

  private Stopwatch[] timers;
  private int size;

  /**
   * Every slot is filled here, so no per-id method meets a null stopwatch for an id below size.
   */
  public TimerStats(int size) {
    this.size = size;
    timers = new Stopwatch[size];
    for (int i = 0; i < this.size; ++i) {
      timers[i] = new Stopwatch();
    }
  }

  public void resetAll() {
    for (int i = 0; i < size; ++i) {
      timers[i].reset();
    }
  }

  public void start(int id) {
    if (id < size) {
      timers[id].start(SystemClock.uptimeMillis());
    }
  }

  public long stop(int id) {
    if (id < size) {
      return timers[id].stop(SystemClock.uptimeMillis());
    }
    return 0;
  }

  public void reset(int id) {
    if (id < size) {
      timers[id].reset();
    }
  }

  public float getTotal(int id) {
    if (id < size) {
      return timers[id].getTotal();
    }
    return 0;
  }

  public float getAverage(int id) {
    if (id < size) {
      return timers[id].getAverage();
    }
    return 0;
  }

  public long getMin(int id) {
    if (id < size) {
      return timers[id].getMin();
    }
    return 0;
  }

  public long getMax(int id) {
    if (id < size) {
      return timers[id].getMax();
    }
    return 0;
  }

  public long getElapsed(int id) {
    if (id < size) {
      return timers[id].getElapsed(System.currentTimeMillis());
    }
    return 0;
  }

  public float getAverageSinceStart(int id) {
    if (id < size) {
      return timers[id].getAverageSinceStart(System.currentTimeMillis());
    }
    return 0;
  }

  public long getCount(int id) {
    if (id < size) {
      return timers[id].getCount();
    }
    return 0;
  }

  /**
   * Accumulates statistics for one id; each stop closes the interval opened by the latest start,
   * and a startTime of zero means not started since the last reset.
   */
  public class Stopwatch {

    private long total;
    private long startTime;
    private long lastStart;
    private long min;
    private long max;
    private long count;

    public long getTotal() {
      return total;
    }

    public void start(long now) {
      lastStart = now;
      // Only the first start after a reset sets startTime; later starts move only lastStart.
      if (startTime == 0) {
        startTime = now;
      }
    }

    public float getAverage() {
      if (count > 0) {
        return total / (float) count;
      }
      return 0;
    }

    public long stop(long now) {
      long duration = now - lastStart;
      total += duration;
      // Zero stands for unset here: for durations 5, 0, 3, min becomes 5, then 0, then 3, because
      // the zero is treated as unset on the next stop.
      if (min == 0 || duration < min) {
        min = duration;
      }
      if (max == 0 || duration > max) {
        max = duration;
      }
      // count rises on every stop, so getAverage is total over count; stops of 10 and 30 give
      // 20.0.
      ++count;
      return duration;
    }

    public long getMin() {
      return min;
    }

    public long getElapsed(long now) {
      return now - startTime;
    }

    /**
     * Divides the whole span since the first start, pauses included, by the number of stops;
     * started at 0 with 2 stops, at 100 it gives 50.0.
     */
    public float getAverageSinceStart(long now) {
      if (count > 0) {
        return getElapsed(now) / (float) count;
      }
      return 0;
    }

    public long getMax() {
      return max;
    }

    public long getCount() {
      return count;
    }

    /**
     * Zeroing startTime lets the next start set it again.
     */
    public void reset() {
      startTime = 0;
      total = 0;
      lastStart = 0;
      min = 0;
      max = 0;
      count = 0;
    }

  }

}
