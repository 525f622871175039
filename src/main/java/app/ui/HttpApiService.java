package app.ui;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

// ApiService over okhttp: each call goes to the server at ApiClient's base url, answers are JSON.
class HttpApiService implements ApiService {

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Gson gson = new Gson();

    HttpApiService(OkHttpClient client, HttpUrl baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    @Override
    public Observable<StatsReport> checkRisk(String secret, int type, String packageName, String scene) {
        HttpUrl url = baseUrl.newBuilder().addPathSegment("check_risk")
                .addQueryParameter("secret", secret)
                .addQueryParameter("type", String.valueOf(type))
                .addQueryParameter("package_name", packageName)
                .addQueryParameter("scene", scene)
                .build();
        return fetch(new Request.Builder().url(url).build(), StatsReport.class);
    }

    @Override
    public Call getConfig() {
        return client.newCall(new Request.Builder().url(baseUrl.newBuilder().addPathSegment("config").build()).build());
    }

    @Override
    public Observable<RiskResult> reportPayload(RequestBody body) {
        HttpUrl url = baseUrl.newBuilder().addPathSegment("report").build();
        return fetch(new Request.Builder().url(url).post(body).build(), RiskResult.class);
    }

    private <T> Observable<T> fetch(Request request, Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                return gson.fromJson(body.string(), type);
            }
        });
    }
}
