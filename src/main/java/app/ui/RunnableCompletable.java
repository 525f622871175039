package app.ui;

public final class RunnableCompletable extends Completable {
    public final Runnable action;

    public RunnableCompletable(Runnable action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        Disposable d = EmptyDisposable.create();
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
