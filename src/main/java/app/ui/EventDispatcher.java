/*
 * Library-restricted contract: dispatch data with an optional typed ResultCallback, and report
 * changes given a KeyPath, depth, accumulator list and current KeyPath.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface EventDispatcher {

  <T> void dispatch(T data, @Nullable ResultCallback<T> callback);

  void notifyChanged(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath current);
}
