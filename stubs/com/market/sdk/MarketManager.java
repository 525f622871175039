// Stand-in for the Xiaomi market SDK (com.market.sdk), which no registry serves: its activity-lifecycle
// reporter records nothing.
package com.market.sdk;

public final class MarketManager {
    private static final MarketManager INSTANCE = new MarketManager();
    private final LifecycleReporter reporter = new LifecycleReporter();

    private MarketManager() {
    }

    public static MarketManager k() {
        return INSTANCE;
    }

    public LifecycleReporter j() {
        return reporter;
    }
}
