package app.ui;

/**
 * The synchronous loader's name for the remote config's rules: the same rules as {@link RiskConfig}.
 */
public class PlacementRules extends RiskConfig {
}
