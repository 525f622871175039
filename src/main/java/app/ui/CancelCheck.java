package app.ui;

// Asked by a running probe whether it should stop.
public interface CancelCheck {
    boolean isCancelled();
}
