package app.ui;

public interface ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
