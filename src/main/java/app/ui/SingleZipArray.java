/*
 * A Maybe that combines the results of several sources with a zipper function. subscribeActual
 * copies the sources into an array and then branches on their count. With none it completes. With
 * one it maps the result through the zipper. With two or more it hands them to a
 * ZipArrayOperator.ZipCoordinator, which supplies one inner observer per source.
 */
package app.ui;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Arrays;

public final class SingleZipArray<T, R> extends Maybe<R> {

    public final Iterable<? extends DownstreamFlow<? extends T>> sourcesIterable;

    public final ThrowingFunction2<? super Object[], ? extends R> zipper;

    public SingleZipArray(Iterable<? extends DownstreamFlow<? extends T>> sourcesIterable,
            ThrowingFunction2<? super Object[], ? extends R> zipper) {
        this.sourcesIterable = sourcesIterable;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(ResultObserver2<? super R> observer) {
        DownstreamFlow<? extends T>[] sources = new DownstreamFlow[8];
        int count = 0;
        try {
            for (DownstreamFlow<? extends T> p : sourcesIterable) {
                if (p == null) {
                    EmptyDisposable2.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }
                if (count == sources.length) {
                    // Grows by a quarter when full: 8 to 10, then 12, then 15.
                    sources = Arrays.copyOf(sources, count + (count >> 2));
                }
                sources[count++] = p;
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable2.error(ex, observer);
            return;
        }

        // With no sources the observer completes without a value and the zipper is never called.
        if (count == 0) {
            EmptyDisposable2.complete(observer);
            return;
        }
        if (count == 1) {
            sources[0].subscribe(new MapSingleObserver.Inner<T, R>(observer, new SingleElementMapper()));
            return;
        }

        ZipArrayOperator.ZipCoordinator<T, R> parent = new ZipArrayOperator.ZipCoordinator<T, R>(
                observer, count, zipper);

        // onSubscribe comes before any source is subscribed, and the loop stops once the
        // coordinator is disposed, e.g. by the observer from within onSubscribe.
        observer.onSubscribe(parent);

        for (int i = 0; i < count; i++) {
            if (parent.isDisposed()) {
                return;
            }

            sources[i].subscribe(parent.observers[i]);
        }
    }

    /**
     * Wraps the single value in a one-element array so the zipper sees the same shape as with many
     * sources; a null result fails with NullPointerException.
     */
    public final class SingleElementMapper implements ThrowingFunction2<T, R> {
        @Override
        public R apply(T t) throws Exception {
            return ObjectHelper.requireNonNull(zipper.apply(new Object[] { t }),
                    "The zipper returned a null value");
        }
    }
}
