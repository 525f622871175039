package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/**
 * A result holding either a value with its cache entry, or an error.
 *
 * @param <T> The data type wrapped by this result.
 */
public class Result<T> {
    /** Receives the error of a failed {@link Result}. */
    public interface ErrorCallback {
        void onError(VolleyError error);
    }

    /** Receives the value of a successful {@link Result}. */
    public interface SuccessCallback<T> {

        void onSuccess(T value);
    }

    @Nullable
    public final T value;
    @Nullable
    public final Cache.Entry entry;

    @Nullable
    public final VolleyError error;

    public boolean handled = false;

    private Result(T value, Cache.Entry entry) {
        this.value = value;
        this.entry = entry;
        this.error = null;
    }

    private Result(@NonNull VolleyError error) {
        this.value = null;
        this.entry = null;
        this.error = error;
    }

    /**
     * Wraps the given error in the result API.
     *
     * @param error The error to wrap.
     *
     * @param <T>   The type that would have been returned on success.
     */
    public static <T> Result<T> ofError(@NonNull VolleyError error) {
        return new Result<>(error);
    }

    /**
     * Wraps the given value in the result API.
     *
     * @param value  The value being wrapped.
     *
     * @param <T>    The type of data being returned.
     */
    public static <T> Result<T> ofValue(@Nullable T value, @Nullable Cache.Entry entry) {
        return new Result<>(value, entry);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
