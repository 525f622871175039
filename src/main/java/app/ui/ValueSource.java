package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * Produces values of type T through the given emitter.
 *
 * @param <T> the value type
 */
public interface ValueSource<T> {
    /**
     * Called with the emitter the values are passed to.
     *
     * @param emitter the emitter/callback to call
     * @throws Exception on error to indicate the exception outside the structure of this callback
     */
    void subscribe(@NonNull SerializedSubject<T> emitter) throws Exception;
}
