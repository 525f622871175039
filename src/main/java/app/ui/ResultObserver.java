/*
 * Callback contract with separate hooks for each value, for an error and for completion.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface ResultObserver<T> {

  void onNext(@NonNull T t);

  void onError(@NonNull Throwable e);

  void onComplete();

}
