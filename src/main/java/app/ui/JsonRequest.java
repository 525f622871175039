/*
 * Sends a Volley request whose optional string body goes out as UTF-8 under a JSON content type,
 * and hands parsed results to a success callback. Subclasses supply parseNetworkResponse.
 * deliverResponse reads the callback under a lock that cancel also takes, so once cancel has
 * cleared it, no later delivery reaches the callback.
 */
package app.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {
    /**
     * Used both to encode the body bytes and as the charset in CONTENT_TYPE, so the header always
     * matches the bytes sent.
     */
    public static final String ENCODING;
    private final String body;
    private Result.SuccessCallback<T> listener;
    private final Object lock;

    static {
        ENCODING = "utf-8";
    }

    /**
     * Static initializers run in textual order, so the block above has already set ENCODING when
     * this format call runs. Moving this field above that block would produce "charset=null".
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", ENCODING);

    @Override
    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public JsonRequest(int method, String url, String body, Result.SuccessCallback<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.lock = new Object();
        this.listener = listener;
        this.body = body;
    }

    @Deprecated
    public JsonRequest(String url, String body, Result.SuccessCallback<T> listener, Response.ErrorListener errorListener) {
        // -1 is Volley's Request.Method.DEPRECATED_GET_OR_POST.
        this(-1, url, body, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Drop the listener so no response is delivered after cancelling.
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public void deliverResponse(T t) {
        // The callback is copied under the lock and invoked outside it, so user code never runs
        // while the lock is held and cannot block a concurrent cancel.
        Result.SuccessCallback<T> successCallback;
        synchronized (this.lock) {
            successCallback = this.listener;
        }
        if (successCallback != null) {
            successCallback.onSuccess(t);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means the request has no body. An encoding failure is logged and also
            // yields null, so the request is still sent, just without a body.
            if (this.body == null) {
                return null;
            }
            return this.body.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, ENCODING);
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }
}
