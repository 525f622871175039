package app.ui;

/**
 * Gives access to a source flow.
 * @param <T> the value type
 */
public interface SourceProvider2<T> {

    /**
     * @return the source flow
     */
    Maybe<T> source();
}
