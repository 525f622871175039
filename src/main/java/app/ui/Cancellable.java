package app.ui;

// A page that may use the back press itself (collapse, close a panel): true means it did.
public interface Cancellable {
    boolean isCancelled();
}
