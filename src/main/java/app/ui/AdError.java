package app.ui;

/**
 * Why an ad did not load or show.
 */
public class AdError {
    public static final int CODE_NO_AD = -1;

    private final int code;
    private final String message;

    public AdError(String message) {
        this(CODE_NO_AD, message);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
