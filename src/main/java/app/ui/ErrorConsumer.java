package app.ui;

/** Error consumers passed as the onError of a subscription. */
public final class ErrorConsumer {

    private static final ThrowingConsumer<Throwable> EMPTY = throwable -> {
    };

    private static final ThrowingConsumer<Throwable> PRINT = Throwable::printStackTrace;

    private ErrorConsumer() {
    }

    public static ThrowingConsumer<Throwable> emptyConsumer() {
        return EMPTY;
    }

    public static ThrowingConsumer<Throwable> get() {
        return PRINT;
    }

    public static ThrowingConsumer<Throwable> create() {
        return PRINT;
    }
}
