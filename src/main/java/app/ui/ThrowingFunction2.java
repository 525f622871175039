/*
 * Redeclares RxJava's Function.apply with a parameter annotated non-null; apply may throw any
 * Exception.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction2<T, R> extends io.reactivex.functions.Function<T, R> {
    R apply(@NonNull T t) throws Exception;
}
