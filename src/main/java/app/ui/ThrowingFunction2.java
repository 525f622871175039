package app.ui;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction2<T, R> {
    R apply(@NonNull T t) throws Exception;
}
