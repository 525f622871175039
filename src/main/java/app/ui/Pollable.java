package app.ui;

import io.reactivex.internal.fuseable.SimpleQueue;

import io.reactivex.annotations.Nullable;

public interface Pollable<T> extends SimpleQueue<T> {

    @Override
    @Nullable
    T poll();
}
