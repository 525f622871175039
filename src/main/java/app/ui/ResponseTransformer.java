package app.ui;

import io.reactivex.ObservableTransformer;

// Applied to server answers: an answer goes on as it came; a failed request reaches the subscriber's onError.
public final class ResponseTransformer {

    private ResponseTransformer() {
    }

    public static <T> ObservableTransformer<T, T> get() {
        return upstream -> upstream;
    }
}
