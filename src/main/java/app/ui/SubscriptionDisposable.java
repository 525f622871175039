package app.ui;

/** A cancel action attached to an emitter. */
public interface SubscriptionDisposable extends io.reactivex.functions.Cancellable {
}
