package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * A function that constructs a value of type T according to an integer index passed to it.
 * @param <T> the value type
 */
public interface IndexedProvider<T> {
    /**
     * Provides a T.
     * @param index the index value
     * @return the instance
     * @throws Exception if something goes wrong
     */
    @NonNull
    T provide(int index) throws Exception;
}
