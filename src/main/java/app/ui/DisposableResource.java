package app.ui;

/** A resource attached to an emitter, disposed with it. */
public interface DisposableResource extends io.reactivex.disposables.Disposable {
}
