package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * A functional interface that has a {@code apply()} method with six arguments.
 *
 * @param <T1> the type of the first argument to the function
 * @param <T2> the type of the second argument to the function
 * @param <T3> the type of the third argument to the function
 * @param <T4> the type of the fourth argument to the function
 * @param <T5> the type of the fifth argument to the function
 * @param <T6> the type of the sixth argument to the function
 * @param <R> the return type of the function
 */
public abstract interface SixArgFunction<T1, T2, T3, T4, T5, T6, R> {
    /**
     * Calculate the function result.
     *
     * @param t1
     *            the first parameter
     * @param t2
     *            the second parameter
     * @param t3
     *            the third parameter
     * @param t4
     *            the fourth parameter
     * @param t5
     *            the fifth parameter
     * @param t6
     *            the sixth parameter
     * @return the function result
     * @throws Exception
     *            on error
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5, @NonNull T6 t6) throws Exception;
}
