/*
 * A static utility that copies the three fields of a ConfigBundle into ConfigWriter, in the order
 * primary, secondary, tertiary.
 */
package app.ui;

import androidx.annotation.NonNull;

public class ConfigApplier {

    private ConfigApplier() {
    }

    public static void apply(@NonNull ConfigBundle cb) {
        ConfigWriter.setPrimary(cb.primary);
        ConfigWriter.setSecondary(cb.secondary);
        ConfigWriter.setTertiary(cb.tertiary);
    }
}
