package app.ui;

/** Thrown when bytes or text cannot be transformed (hex codec). */
public class TransformException extends Exception {
    public TransformException(String message) {
        super(message);
    }

    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
