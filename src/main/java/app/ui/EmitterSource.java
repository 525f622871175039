package app.ui;

import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {

    void subscribe(@NonNull Emitter2<T> em) throws Exception;
}
