/*
 * Declares four priority levels, with ordinals running from 0 for IMMEDIATE to 3 for LOW.
 */
package app.ui;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
