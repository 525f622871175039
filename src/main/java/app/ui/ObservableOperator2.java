package app.ui;

import io.reactivex.annotations.NonNull;

public interface ObservableOperator2<Downstream, Upstream> {
    /**
     * Applies a function to the child ResultObserver2 and returns a new parent ResultObserver2.
     *
     * @param observer the child ResultObserver2 instance
     * @return the parent ResultObserver2 instance
     * @throws Exception on failure
     */
    @NonNull
    ResultObserver2<? super Upstream> apply(@NonNull ResultObserver2<? super Downstream> observer) throws Exception;
}
