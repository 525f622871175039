/*
 * Callback that pushes values of type T into an RxJava Emitter.
 */
package app.ui;

import io.reactivex.Emitter;
import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {

    void subscribe(@NonNull Emitter<T> em) throws Exception;
}
