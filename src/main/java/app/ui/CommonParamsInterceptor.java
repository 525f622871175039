/*
 * Rewrites outgoing OkHttp requests that carry a particular header. It appends a fixed set of
 * device, locale, network and build query parameters plus an MD5 signature, then hands the request
 * on down the chain. Screen size and the operator-derived id are read once in the constructor and
 * reused for every request. The install id, language, country, network type and timestamp are read
 * fresh on each call. Requests without that header pass on with their URL unchanged.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.booster.app.BoostApplication;
import com.umeng.commonsdk.statistics.common.HelperUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

  /**
   * Secret suffix appended last to the signature content; in this class it is used only there and
   * is not added as a query parameter.
   */
  private final String signKey = StringDecoder.decode("");
  private int screenWidth;
  private int screenHeight;
  private String deviceId;

  /**
   * Reads BoostApplication.getInstance() at construction time, so later changes to screen size or
   * to the value from AppProcessUtils.getNetworkOperator are not seen by an existing interceptor.
   */
  public CommonParamsInterceptor() {
    super();
    screenWidth = AdConfig.getScreenWidth();
    screenHeight = AdConfig.getScreenHeight();
    deviceId = AppProcessUtils.getNetworkOperator(BoostApplication.getInstance());
  }

  /**
   * A locale that reports an empty language is replaced by the decoded default, so this value is
   * not the empty string from Locale.
   */
  private String getLanguage2() {
    String language = Locale.getDefault().getLanguage();
    if (TextUtils.isEmpty(language)) {
      language = StringDecoder.decode("");
    }
    return language;
  }

  private String getCountry2() {
    String country = Locale.getDefault().getCountry();
    if (TextUtils.isEmpty(country)) {
      country = StringDecoder.decode("");
    }
    return country;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    
    Request.Builder builder;
    // Only requests whose decoded header has a non-empty value get the extra parameters; an absent
    // header gives null, which TextUtils.isEmpty treats as empty.
    if (!TextUtils.isEmpty(request.header(StringDecoder.decode("")))) {
      Context context = BoostApplication.getInstance().getApplicationContext();
      HttpUrl.Builder urlBuilder = request.url().newBuilder();

      DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();

      // This local install id shadows the field deviceId: the field goes out under one parameter
      // name, and this value under another and into the signature.
      String deviceId = AnalyticsHelper.getInstallId(context);
      String channel = StringDecoder.decode("");
      String packageName = StringDecoder.decode("");
      // This local holds the language code from getLanguage2 despite its name; the numeric width
      // parameter comes from the field this.screenWidth.
      String screenWidth = getLanguage2();
      // Read once so the timestamp parameter and the signed content carry the same value.
      String currentTimeMillis = "" + System.currentTimeMillis();

      urlBuilder.addQueryParameter(StringDecoder.decode(""), String.valueOf(this.screenWidth));
      urlBuilder.addQueryParameter(StringDecoder.decode(""), String.valueOf(this.screenHeight));
      urlBuilder.addQueryParameter(StringDecoder.decode(""), Build.MODEL);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), Build.MANUFACTURER);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "" + localDisplayMetrics.densityDpi);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), channel);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "100210");
      urlBuilder.addQueryParameter(StringDecoder.decode(""), packageName);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "");
      urlBuilder.addQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
      urlBuilder.addQueryParameter(StringDecoder.decode(""), screenWidth);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
      // Falls back to a decoded default when the cached operator-derived value is empty.
      urlBuilder.addQueryParameter(StringDecoder.decode(""), TextUtils.isEmpty(this.deviceId) ? StringDecoder.decode("") : this.deviceId);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), getCountry2());
      String NetType = NetworkUtils2.getNetworkType(context);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), NetType);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), currentTimeMillis);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "");
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "");

      urlBuilder.addQueryParameter(StringDecoder.decode(""), Build.BRAND);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "");
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "");
      urlBuilder.addQueryParameter(StringDecoder.decode(""), "");
      urlBuilder.addQueryParameter(StringDecoder.decode(""), deviceId);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), ExtraParams.get());

      // request signature over selected parameters plus the sign key
      String content = deviceId + channel + packageName + screenWidth + currentTimeMillis + signKey;
      // Content is joined with no separators, in the order install id, channel, package name,
      // language, timestamp, key, so a verifier must rebuild it in exactly that order; the
      // signature is added after every other parameter.
      String signParam = HelperUtils.getMD5(content);
      urlBuilder.addQueryParameter(StringDecoder.decode(""), signParam);

      // The new URL keeps the original query and appends these parameters, and addQueryParameter
      // appends even when a name already exists.
      builder = request.newBuilder().url(urlBuilder.build());
    } else {
      // Unmarked requests are rebuilt unchanged so both branches end in the same proceed call.
      builder = request.newBuilder();
    }
    return chain.proceed(builder.build());
  }
}
