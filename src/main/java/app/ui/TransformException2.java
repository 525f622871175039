package app.ui;

/** Thrown when bytes or text cannot be transformed (hex codec). */
public class TransformException2 extends Exception {
    public TransformException2(String message) {
        super(message);
    }

    public TransformException2(String message, Throwable cause) {
        super(message, cause);
    }
}
