package app.ui;

/**
 * Applies the extra remote config: its switches go to RemoteConfig.
 */
public class RemoteSwitch {

    public static void apply(String config) {
        RemoteConfig.getInstance().setConfig(config);
    }
}
