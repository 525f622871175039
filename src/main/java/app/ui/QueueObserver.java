package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An observer that queues events into a queue that can be polled later.
 * @param <T> the value type
 */
public final class QueueObserver<T>
extends AtomicReference<Disposable>
implements Observer2<T>, Disposable {

	private static final long serialVersionUID = -4875965440900746268L;

	public static final Object DONE = new Object();

	public final Queue<Object> queue;
	/**
	 * Constructor taking the actual queue.
	 * @param queue the queue
	 */
	public QueueObserver(Queue<Object> queue) {
		this.queue = queue;
	}

	@Override
	public void onSubscribe(Disposable d) {
		DisposableHelper.setOnce(this, d);
	}

	@Override
	public void onNext(T value) {
		queue.offer(NotificationLite.next(value));
	}

	@Override
	public void onError(Throwable e) {
		queue.offer(NotificationLite.error(e));
	}

	@Override
	public void onComplete() {
		queue.offer(NotificationLite.complete());
	}

	@Override
	public void dispose() {
		if (DisposableHelper.dispose(this)) {
			queue.offer(DONE);
		}
	}
	@Override
	public boolean isDisposed() {
		return get() == DisposableHelper.DISPOSED;
	}
}
