package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatWithSingle<T> extends SourceOperator<T, T> {

    public final DownstreamFlow<? extends T> fallback;

    public ConcatWithSingle(AbstractFlow<T> source, DownstreamFlow<? extends T> other) {
        super(source);
        this.fallback = other;
    }

    @Override
    public void subscribeActual(DownstreamObserver<? super T> s) {
        source.subscribe(new ConcatWithSingleSubscriber<T>(s, fallback));
    }

    public static final class ConcatWithSingleSubscriber<T> extends SinglePostCompleteSubscriber<T, T> implements ResultObserver2<T> {

        private static final long serialVersionUID = -7346385463600070225L;

        public DownstreamFlow<? extends T> fallback;

        public final AtomicReference<Disposable> upstream;

        public boolean fallbackSubscribed;

        public ConcatWithSingleSubscriber(DownstreamObserver<? super T> actual, DownstreamFlow<? extends T> fallback) {
            super(actual);
            this.fallback = fallback;
            this.upstream = new AtomicReference<Disposable>();
        }


        @Override
        public void cancel() {
            super.cancel();
            DisposableHelper.dispose(upstream);
        }

        @Override
        public void onComplete() {
            if (fallbackSubscribed) {
                downstream.onComplete();
            } else {
                // main source finished: switch over to the single source once
                fallbackSubscribed = true;
                subscription = SubscriptionHelper.CANCELLED;
                DownstreamFlow<? extends T> f = fallback;
                fallback = null;
                f.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            produced++;
            downstream.onNext(t);
        }


        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onSuccess(T t) {
            complete(t);
        }
    }
}
