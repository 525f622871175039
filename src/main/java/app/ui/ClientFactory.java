package app.ui;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

// HTTP client of the speed test probes, and where they find the speed-test server.
public class ClientFactory {
    // The one setting that names the speed-test server (scheme, host, port); the probes'
    // resource paths (R.array.download_resource_cn_array, R.array.ping_cn_array) are resolved
    // against it.
    public static final String SERVER_PROPERTY = "speedtest.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";

    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    public static String serverUrl() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    // A probe path such as "download" or "ping" on the speed-test server
    public static String resolve(String path) {
        HttpUrl base = HttpUrl.get(serverUrl());
        HttpUrl url = base.resolve(path);
        return url == null ? base.toString() : url.toString();
    }
}
