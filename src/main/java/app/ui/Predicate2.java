package app.ui;

/** Tests a value; the RxJava Predicate. */
public interface Predicate2<T> extends io.reactivex.functions.Predicate<T> {
    boolean test(T t) throws Exception;
}
