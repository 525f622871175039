package app.ui;

import j$.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap;

public class AdConfigMap extends ConcurrentHashMap<AdConfig4.RiskLevel, RiskConfig.RiskRule> implements ConcurrentMap<AdConfig4.RiskLevel, RiskConfig.RiskRule> {
    @Override
    public RiskConfig.RiskRule get(Object key) {
        if (key == null) return null;
        return super.get(key);
    }
}
