package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.app.booster.app.BoostApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderReporter {

    public static final String TAG = OrderReporter.class.getSimpleName();
    public static final String KEY_SCENE = StringDecoder.decode("");

    public static void reportAction(Context context, String action, boolean isPositive, String eventName) {
        sendReport(context, action, isPositive, eventName);
    }

    public static boolean isValidResult(StatsReport result) {
        return checkResult(result);
    }

    public static void onConfigReceived(String json, Context context) {
        requestReport(json, context);
    }

    public static boolean shouldShowAd() {
        if (PrefsStore.getInstance().isFlagO0()) {
            return !RemoteConfig5.isEnabled();
        }
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.SZLM_SDK_CONTROLL);
        if (rule == null) return true;
        return rule.secured && !PrefsStore.getInstance().isFlagK0();
    }

    public static boolean isRequestDue() {
        if (PrefsStore.getInstance().isFlagO0() && RemoteConfig5.isEnabled()) return false;
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.SZLM_SDK_CONTROLL);
        if (rule == null) return true;
        long last = PrefsStore.getInstance().getTimeL0();
        boolean result = rule.secured
                && PrefsStore.getInstance().isFlagK0()
                && System.currentTimeMillis() - last > 60L * rule.lockDurationSeconds * 1000L
                && PrefsStore.getInstance().getTimeL0() == 0L;
        return result;
    }

    @SuppressLint("CheckResult")
    public static void checkAndReport(final Context context, final String scene) {
        Observable.just(ApiClient.appSecret)
                .flatMap(secret -> ApiClient.getInstance().getApiService().checkRisk(
                        secret, 2, context.getPackageName(), scene
                ))
                .map(new ThrowingFunction2<StatsReport, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull StatsReport report) throws Exception {
                        return OrderReporter.isValidResult(report);
                    }
                })
                .subscribeOn(IoScheduler.get())
                .doOnError(new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logInfo(TAG, StringDecoder.decode("") + throwable.getMessage());
                    }
                })
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        PrefsStore.getInstance().setTimeL0(System.currentTimeMillis());
                        Logger.logInfo(TAG, StringDecoder.decode("") + result);
                        PrefsStore.getInstance().setFlagQ2(result);
                        OrderReporter.reportAction(context, scene, result, StringDecoder.decode(""));
                    }
                }, ErrorConsumer.create());
    }

    public static void fetchConfig(final Context context) {
        ApiClient.getInstance().getApiService().getConfig().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {}

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body() != null ? response.body().string() : null;
                    onConfigReceived(json, context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean isSdkControlEnabled() {
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.SZLM_SDK_CONTROLL);
        return rule != null && rule.dismissable;
    }

    public static RequestBody buildJsonBody(final String json) {
        return RequestBody.create(MediaType.parse(StringDecoder.decode("")), json);
    }

    /** Internal: request report from server. */
    private static void requestReport(final String scene, final Context context) {
        long ts = System.currentTimeMillis();
        final String secret = StringDecoder.decode("") + ts + StringDecoder.decode("");

        AidRequest aidRequest = new AidRequest();
        aidRequest.setOaid(BoostApplication.getInstance().getAidParams().getOaid());
        aidRequest.setDeviceId(DeviceIdHelper.getDeviceId(context));
        aidRequest.setScene(scene);
        aidRequest.setType(1);
        aidRequest.setTimeout(1000L);

        Gson gson = new Gson();
        String encrypted = Crypto.encrypt(secret, StringDecoder.decode(""), gson.toJson(aidRequest));

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), ts);
        params.put(StringDecoder.decode(""), encrypted);

        String body = gson.toJson(params);

        ApiClient.getInstance().getApiService().reportPayload(buildJsonBody(body))
                .compose(ResponseTransformer.get())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ThrowingConsumer<RiskResult>() {
                    @Override
                    public void accept(RiskResult riskResult) throws Exception {
                        RiskResult.Data data = riskResult.getData();
                        if (data != null) {
                            String token = data.getToken();
                            boolean result = StringDecoder.decode("").equals(token);
                            PrefsStore.getInstance().setTimeL0(System.currentTimeMillis());
                            Logger.logInfo(TAG, StringDecoder.decode("") + result);
                            PrefsStore.getInstance().setFlagQ2(result);
                            OrderReporter.reportAction(context, scene, result, StringDecoder.decode(""));
                        }
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logInfo(TAG, StringDecoder.decode("") + throwable.getMessage());
                    }
                });
    }

    /** Internal: evaluate report against risk config. */
    private static boolean checkResult(StatsReport result) {
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.SZLM_SDK_CONTROLL);
        int threshold = (rule == null) ? 4 : rule.tryCount;
        int deviceType = result.getDeviceType();
        int duplicateTimes = result.getDuplicateTimes();
        Logger.logInfo(TAG, StringDecoder.decode("") + result.toString()
                + StringDecoder.decode("") + threshold);
        return deviceType == 0 && duplicateTimes < threshold;
    }

    /** Internal: send usage analytics event. */
    private static void sendReport(Context context, String action, boolean isPositive, String eventName) {
        if (!isPositive) {
            Map<String, Object> params = new ArrayMap<>();
            params.put(StringDecoder.decode(""), AnalyticsHelper.getInstallId(context));
            params.put(StringDecoder.decode(""), action);
            params.put(KEY_DEVICE, true);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), 100210);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker2.getInstance().report(eventName, params);
            UsageReporter.getInstance(context).sendEvent(KEY_DEVICE, new JSONObject(params));
        }
    }

    /** Constants. */
    public static final String KEY_DEVICE = StringDecoder.decode("");
    public static final String KEY_APP = StringDecoder.decode("");

    private OrderReporter() {}
}
