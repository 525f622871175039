package app.ui;

import io.reactivex.Flowable;

import io.reactivex.annotations.Nullable;

/**
 * An Observable that is associated with a key.
 *
 * @param <K> the key type
 * @param <T> the value type
 */
public abstract class KeyedObservable<K, T> extends Flowable<T> {
	/** The key. */
	public final K key;

	public KeyedObservable(@Nullable K key) {
		this.key = key;
	}

	@Nullable
	public K getKey() {
		return key;
	}

}
