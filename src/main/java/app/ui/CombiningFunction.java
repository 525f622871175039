package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * A functional interface that has a {@code apply()} method receiving two parameter values of
 * type {@code T1} and {@code T2} and returns a value of type {@code R}, which can throw.
 *
 * @param <T1> the first value type
 * @param <T2> the second value type
 * @param <R>  the result value type
 */
public interface CombiningFunction<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {

    /**
     * Combines two values and returns a value.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @return the result value
     * @throws Exception on error
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
