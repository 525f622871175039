/*
 * Volley error type whose constructors pass a cause or a network response straight to VolleyError.
 */
package app.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class DecodeException extends VolleyError {
    public DecodeException() {
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }

    public DecodeException(NetworkResponse apiError) {
        super(apiError);
    }
}
