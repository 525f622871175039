/*
 * Maps an integer type to a new Strategy: 3 gives AlternateStrategy, 1 gives DefaultPlugin, and
 * any other value gives StandardStrategy. getDefault keeps the type-2 instance in a static map, so
 * repeat calls return the same object.
 */
package app.ui;

import java.util.HashMap;

public class StrategyFactory {

    private static final HashMap<Integer, Strategy> cache = new HashMap<>();

    public static Strategy create(int type) {
        if (type == 3) {
            return new AlternateStrategy();
        }
        if (type == 1) {
            return new DefaultPlugin();
        }
        return new StandardStrategy();
    }

    public static Strategy getDefault() {
        if (cache.containsKey(2)) {
            return cache.get(2);
        }
        Strategy strategy = create(2);
        cache.put(2, strategy);
        return strategy;
    }
}
