package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** key=value&key=value text of a map, values URL-encoded in the given charset (kept as they are when it is unknown). */
public class UrlQueryBuilder {

    public static String build(Map<String, String> params, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue(), charset));
        }
        return sb.toString();
    }

    public static String buildQuery(Map<String, String> params, String charset) {
        return build(params, charset);
    }

    private static String encode(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
