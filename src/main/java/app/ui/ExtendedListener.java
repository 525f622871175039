/*
 * Adds no members of its own; implementing it is the same as implementing BaseListener.
 */
package app.ui;

public interface ExtendedListener extends BaseListener {}
