package app.ui;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.RequestBody;

// The report server's calls (ApiClient answers them over okhttp).
public interface ApiService {

    // Risk check of this install for a scene.
    Observable<StatsReport> checkRisk(String secret, int type, String packageName, String scene);

    // The remote config, fetched as a raw body.
    Call getConfig();

    // The encrypted aid report; the server answers with a token.
    Observable<RiskResult> reportPayload(RequestBody body);
}
