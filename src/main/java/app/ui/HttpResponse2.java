/*
 * Holds a status code, a content length and a body stream, all set once in the constructor. Only
 * status 200 counts as success, so other 2xx codes such as 204 report false.
 */
package app.ui;

import java.io.InputStream;

public class HttpResponse2 {

    private long contentLength = 0;

    private InputStream stream;

    private int statusCode;

    public HttpResponse2(int statusCode, long contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.stream = stream;
        this.contentLength = contentLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getStream() {
        return stream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 200;
    }

}
