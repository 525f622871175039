/*
 * Checked exception carrying a message and, optionally, an underlying cause.
 */
package app.ui;

public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
    public AdException(String message, Throwable cause) {
        super(message, cause);
    }
}
