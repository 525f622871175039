package app.ui;

/** Shared callbacks for stream subscriptions. */
public final class Callbacks {

    private Callbacks() {
    }

    public static ThrowingConsumer<Throwable> errorHandler() {
        return ErrorConsumer.get();
    }
}
