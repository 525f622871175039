package app.ui;

// Base of ExtendedListener; the code calls no member of it.
public interface BaseListener {
}
