/*
 * Five constants naming ways to treat overflowing items; the enum itself carries no behaviour.
 */
package app.ui;

public enum OverflowStrategy {
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST,
}
