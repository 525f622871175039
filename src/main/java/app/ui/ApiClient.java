package app.ui;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {
    private final static String baseUrl =
            StringDecoder.a("");

    private static ApiClient instance;

    private static GQ0 retrofit;
    private static volatile ApiService apiService = null;

    public static String appId =
            StringDecoder.a("");
    public static String appSecret =
            StringDecoder.a("");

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
                apiService = retrofit.g(ApiService.class);
            }
        }
        return apiService;
    }

    public void initRetrofit() {
        OkHttpClient mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)// 设置超时时间
                .addInterceptor(new CommonParamsInterceptor()) // 自定义的拦截器
                .build();
        retrofit = new GQ0.b_2()
                .h(mClient) // 设置OkHttp客户端
                .c(baseUrl) // 设置url
                .a(QQ0.f(dv0.d()))
                .b(SQ0.f())
                .e();
    }
}
