package app.ui;

/** An HTTP task ended with a status code (an HTTP code or a task result code) and a detail. */
public class HttpStatusException extends Exception {

    private final int statusCode;
    private final String detail;

    public HttpStatusException(int statusCode, String detail) {
        super(detail);
        this.statusCode = statusCode;
        this.detail = detail;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDetail() {
        return detail;
    }
}
