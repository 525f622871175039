/*
 * Concurrent map from risk level to risk rule; get answers null for a null key, where
 * ConcurrentHashMap itself would throw.
 */
package app.ui;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AdConfigMap extends ConcurrentHashMap<AdConfig4.RiskLevel, RiskConfig.RiskRule> implements ConcurrentMap<AdConfig4.RiskLevel, RiskConfig.RiskRule> {
    @Override
    public RiskConfig.RiskRule get(Object key) {
        if (key == null) return null;
        return super.get(key);
    }
}
