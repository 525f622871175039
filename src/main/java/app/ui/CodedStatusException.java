package app.ui;

// The exception ApiStatusExceptionMapper maps a Status with code 8 to, carrying the status's text.
public class CodedStatusException extends Exception {

    public CodedStatusException(String message) {
        super(message);
    }
}
