package app.ui;

public class DecodeException extends ResultError {
    public DecodeException() {
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }

    public DecodeException(ApiError apiError) {
        super(apiError);
    }
}
