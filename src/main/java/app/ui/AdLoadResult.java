package app.ui;

// What ContextCallback and ItemFilter are handed; the code reads no member of it.
public class AdLoadResult {
}
