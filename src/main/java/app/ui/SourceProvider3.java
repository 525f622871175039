/*
 * Supplies an ObservableSource of T through its single method.
 */
package app.ui;

import io.reactivex.ObservableSource;

public interface SourceProvider3<T> {
    ObservableSource<T> source();
}
