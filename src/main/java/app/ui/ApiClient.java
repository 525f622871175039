/*
 * Builds one shared OkHttp client, with a 10-second connect timeout and CommonParamsInterceptor,
 * plus the parsed base URL, and hands both to a lazily created HttpApiService. getInstance creates
 * the singleton, whose constructor runs initRetrofit to fill the static client and URL.
 * getApiService reads those statics, so it must be called after that. appId and appSecret are
 * public mutable statics.
 */
package app.ui;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class ApiClient {
    private final static String baseUrl =
            StringDecoder.a("");

    private static ApiClient instance;

    private static OkHttpClient client;
    private static HttpUrl baseHttpUrl;
    private static volatile ApiService apiService = null;

    public static String appId =
            StringDecoder.a("");
    public static String appSecret =
            StringDecoder.a("");

    /**
     * Each construction rebuilds the static client and URL, replacing those set by any earlier
     * instance.
     */
    public ApiClient() {
        initRetrofit();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiService.class) {
                apiService = new HttpApiService(client, baseHttpUrl);
            }
        }
        return apiService;
    }

    public void initRetrofit() {
        OkHttpClient mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)// 设置超时时间
                .addInterceptor(new CommonParamsInterceptor()) // 自定义的拦截器
                .build();
        client = mClient; // 设置OkHttp客户端
        // HttpUrl.get throws IllegalArgumentException if baseUrl is not a well-formed http or
        // https URL.
        baseHttpUrl = HttpUrl.get(baseUrl); // 设置url
    }
}
