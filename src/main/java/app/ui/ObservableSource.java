package app.ui;

import io.reactivex.annotations.NonNull;

/** A source of values that an Observer2 subscribes to. */
public interface ObservableSource<T> {

    void subscribe(@NonNull Observer2<? super T> observer);
}
