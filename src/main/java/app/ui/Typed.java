/*
 * Marker interface with no members, parameterised by a type that must extend Entity.
 */
package app.ui;

public interface Typed<T extends Entity> {
}
