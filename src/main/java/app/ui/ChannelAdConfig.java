package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Which remote-config level switches an ad channel the loader is given by id (none until remote config ties one).
 */
public class ChannelAdConfig {
    public static final Map<String, AdConfig4.RiskLevel> rules = new HashMap<>();
}
