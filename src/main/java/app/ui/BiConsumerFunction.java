package app.ui;

/** Consumes two values; the RxJava BiConsumer. */
public interface BiConsumerFunction<T1, T2> extends io.reactivex.functions.BiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2) throws Exception;
}
