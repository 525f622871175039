package app.ui;

public interface ThrowingLongConsumer {
    /**
     * Consumes a long value.
     *
     * @param rawLongValue the value
     * @throws Exception on failure
     */
    void accept(long rawLongValue) throws Exception;
}
