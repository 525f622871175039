package app.ui;


public final class EmptyMaybe extends Maybe<Object> implements ScalarSupplier<Object> {

    public static final EmptyMaybe INSTANCE = new EmptyMaybe();

    @Override
    public void subscribeActual(ResultObserver2<? super Object> observer) {
        EmptyDisposable2.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }

}
