package app.ui;

import io.reactivex.annotations.NonNull;

public interface ValueEmitter<T> {
    void subscribe(@NonNull SingleEmitter<T> emitter) throws Exception;
}
