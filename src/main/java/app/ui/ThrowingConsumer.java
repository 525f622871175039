/*
 * Narrows RxJava's Consumer so accept may throw any Exception.
 */
package app.ui;

public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T value) throws Exception;
}
