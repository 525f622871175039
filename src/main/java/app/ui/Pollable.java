package app.ui;

import io.reactivex.annotations.Nullable;

public interface Pollable<T> extends SimpleQueue<T> {

    @Override
    @Nullable
    T poll();
}
