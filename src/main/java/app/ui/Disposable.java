package app.ui;

/** Handle of a running stream (app.ui Observable) that can cancel it. */
public interface Disposable extends io.reactivex.disposables.Disposable {
}
