package app.ui;

/** Sends an {@link HttpRequest}; the answer's body is left unread for the caller. */
public interface RequestExecutor {
    HttpResponse2 execute(HttpRequest request);
}
