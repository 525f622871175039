/*
 * A stateless Comparator that casts both arguments to String and orders them with
 * NotificationMonitor.compareByLength. The overrides only forward to the interface's default
 * methods, so chaining and reversing behave as for any Comparator.
 */
package app.ui;

import com.app.booster.service.NotificationMonitor;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final StringComparator INSTANCE = new StringComparator();

    @Override
    public final int compare(Object lhsObject, Object rhsObject) {
        // Non-String arguments fail here with ClassCastException.
        return NotificationMonitor.compareByLength((String) lhsObject, (String) rhsObject);
    }

    @Override
    public Comparator reversed() {
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator.super.thenComparingDouble(function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator.super.thenComparingInt(function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator.super.thenComparingLong(function);
    }
}
