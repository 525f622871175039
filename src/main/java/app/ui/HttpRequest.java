package app.ui;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A request for a {@link RequestExecutor}: url, method, query parameters (sent in the body of a POST) and headers. */
public class HttpRequest {

    public enum HttpMethod { GET, POST }

    private final String url;
    private final HttpMethod method;
    private final List<NameValuePair> queryParams = new ArrayList<>();
    private final List<NameValuePair> headers = new ArrayList<>();

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public List<NameValuePair> getQueryParams() {
        return queryParams;
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    /** The url; for a GET with the query parameters appended. */
    public String buildUrl() {
        if (method != HttpMethod.GET || queryParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (NameValuePair pair : queryParams) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        return builder.build().toString();
    }
}
