/*
 * Holds two process-wide boolean switches, both false until set.
 */
package app.ui;

public class DebugFlags {
    public static boolean logging;
    public static boolean enabled;
}
