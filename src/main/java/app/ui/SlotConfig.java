package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Which remote-config level switches a slot the synchronous loader is given by key (none until remote config ties one).
 */
public class SlotConfig {
    public static final Map<String, AdConfig4.RiskLevel> slots = new HashMap<>();
}
