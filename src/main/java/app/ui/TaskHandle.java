package app.ui;

/** Handle of a running AsyncStream that can cancel it. */
public interface TaskHandle extends io.reactivex.disposables.Disposable {
}
