package app.ui;

/** A resource attached to an emitter, disposed with it. */
public interface SubscriptionHandle extends io.reactivex.disposables.Disposable {
}
