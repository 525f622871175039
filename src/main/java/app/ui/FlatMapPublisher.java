package app.ui;

public final class FlatMapPublisher<T, R> extends Sg0<R> {

    public final gQ0<T> source;

    public final ki0<? super T, ? extends gQ0<? extends R>> mapper;

    public final int maxConcurrency;

    public final int prefetch;

    public final ku0 errorMode;

    public FlatMapPublisher(gQ0<T> source, ki0<? super T, ? extends gQ0<? extends R>> mapper,
                            int maxConcurrency, int prefetch, ku0 errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    public void i6(hQ0<? super R> s) {
        source.b(new Dk0.a_2<>(s, mapper, maxConcurrency, prefetch, errorMode));
    }
}
