package app.ui;

// The exception ApiStatusExceptionMapper maps every other Status to, carrying the status's text.
public class StatusException extends Exception {

    public StatusException(String message) {
        super(message);
    }
}
