/*
 * Builds report requests and hands them to RequestDispatcher with no callback. init must run
 * first, because appContext feeds the common parameters, the device id lookup and component
 * resolution. The reportThree, reportFive, reportSeven and reportNine overloads pad the missing
 * arguments with null and funnel into reportAll, which fills a body map from key/value pairs.
 * sendPairs does the same for a variable list of pairs. Both paths put the common parameters, the
 * device id and the given id into the request parameters.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EventReporter2 {

    /**
     * Set by init and null before it; every report method reads it.
     */
    public static Context appContext;

    public static void init(Context ctx) {
        // Keeps the application context instead of the one passed in, so holding it in a static
        // field does not pin an activity.
        appContext = ctx.getApplicationContext();
        reportThree(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void reportSource(AdSlot ts) {
        reportThree(StringDecoder.decode(""), StringDecoder.decode(""), ts.id);
    }

    public static void reportSourceAndTarget(AdSlot ts, ReportTarget site) {
        reportFive(StringDecoder.decode(""), StringDecoder.decode(""), ts.id, StringDecoder.decode(""), site.id);
    }

    public static void reportEvent(String verb) {
        reportThree(StringDecoder.decode(""), StringDecoder.decode(""), verb);
    }

    public static void reportEventWithValue(String verb, String value) {
        reportFive(StringDecoder.decode(""), StringDecoder.decode(""), verb, StringDecoder.decode(""), value);
    }

    public static void reportThree(String id, String verb, String v1) {
        reportFive(id, verb, v1, null, null);
    }

    /**
     * Resolves id to a component, then looks up that package's version. When the package info is
     * null, the version code and name fall back to decoded defaults. sendPairs drops any pair
     * whose key or value is empty, so a null versionName or method is simply left out.
     */
    public static void reportComponent(String id, String verb, String pName, String method) {
        ComponentName cn = ComponentHelper.resolve(appContext, id);
        PackageInfo pkg = PackageInfoHelper.getPackageInfo(appContext, cn.getPackageName());
        String v1 = pkg != null ? String.valueOf(pkg.versionCode) : StringDecoder.decode("");
        String v2 = pkg != null ? pkg.versionName : StringDecoder.decode("");
        sendPairs(
                StringDecoder.decode(""),
                Pair.create(StringDecoder.decode(""), verb),
                Pair.create(StringDecoder.decode(""), pName),
                Pair.create(StringDecoder.decode(""), cn.getPackageName()),
                Pair.create(StringDecoder.decode(""), cn.getClassName()),
                Pair.create(StringDecoder.decode(""), id),
                Pair.create(StringDecoder.decode(""), v1),
                Pair.create(StringDecoder.decode(""), v2),
                Pair.create(StringDecoder.decode(""), method));
    }

    public static void reportFive(String id, String verb, String v1, String v2, String v3) {
        reportSeven(id, verb, v1, v2, v3, null, null);
    }

    public static void reportSeven(String id, String verb, String v1, String v2, String v3, String v4, String v5) {
        reportNine(id, verb, v1, v2, v3, v4, v5, null, null);
    }

    public static void reportNine(String id, String verb, String v1, String v2, String v3, String v4, String v5, String v6, String v7) {
        reportAll(id, verb, v1, v2, v3, v4, v5, v6, v7, null, null);
    }

    public static void reportAll(String id, String verb, String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9) {
        // The request parameters carry the common fields, the device id and id; the body map built
        // below carries the event pairs.
        ParamMap requestParams = new ParamMap();
        PackageInfoHelper.fillCommonParams(appContext, requestParams);
        String androidId = IdentityHelper.getDeviceId(appContext);
        requestParams.put(StringDecoder.decode(""), androidId);
        requestParams.put(StringDecoder.decode(""), id);
        ParamMap bodyMap = new ParamMap();
        // verb and v1 are always put, with no emptiness check. Each optional pair below is added
        // only when both its key and value are non-empty. For example, reportThree(id, verb, v1)
        // passes null for v2 through v9, so the body holds a single entry.
        bodyMap.put(verb, v1);
        if (!TextUtils.isEmpty(v2) && !TextUtils.isEmpty(v3))
            bodyMap.put(v2, v3);
        if (!TextUtils.isEmpty(v4) && !TextUtils.isEmpty(v5))
            bodyMap.put(v4, v5);
        if (!TextUtils.isEmpty(v6) && !TextUtils.isEmpty(v7)) {
            bodyMap.put(v6, v7);
        }
        if (!TextUtils.isEmpty(v8) && !TextUtils.isEmpty(v9)) {
            bodyMap.put(v8, v9);
        }
        ReportRequest req = new ReportRequest(StringDecoder.decode(""), requestParams, bodyMap);
        RequestDispatcher.dispatch(req, null);
    }

    /**
     * Pairs with an empty key or value are skipped. A null array yields an empty body, but the
     * request is still dispatched.
     */
    public static void sendPairs(String id, Pair<String, String>... pairs) {
        ParamMap requestParams = new ParamMap();
        PackageInfoHelper.fillCommonParams(appContext, requestParams);
        String androidId = IdentityHelper.getDeviceId(appContext);
        requestParams.put(StringDecoder.decode(""), androidId);
        requestParams.put(StringDecoder.decode(""), id);
        ParamMap bodyMap = new ParamMap();
        if (pairs != null) {
            for (Pair<String, String> pair : pairs) {
                if (!TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second))
                    bodyMap.put(pair.first, pair.second);
            }
        }
        ReportRequest req = new ReportRequest(StringDecoder.decode(""), requestParams, bodyMap);
        RequestDispatcher.dispatch(req, null);
    }

    /**
     * Each key is a decoded prefix with the list index appended, so three components give prefix0,
     * prefix1 and prefix2, each mapped to its package name. An empty list sends nothing.
     */
    public static void reportComponents(List<ComponentName> componentNames) {
        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        for (int i = 0; i < componentNames.size(); i++) {
            ComponentName cn = componentNames.get(i);
            pairs.add(Pair.create(StringDecoder.decode("") + i, cn.getPackageName()));
        }
        Pair<String, String>[] arr = null;
        if (pairs.size() > 0) {
            arr = pairs.toArray(new Pair[0]);
            sendPairs(StringDecoder.decode(""), arr);
        }
    }

    /**
     * reportStartup, reportShutdown and reportError share one shape: id becomes the value of the
     * first pair and v1 the value of the second, each under a decoded key.
     */
    public static void reportStartup(String id, String v1) {
        reportFive(StringDecoder.decode(""), StringDecoder.decode(""), id, StringDecoder.decode(""), v1);
    }

    public static void reportShutdown(String id, String v1) {
        reportFive(StringDecoder.decode(""), StringDecoder.decode(""), id, StringDecoder.decode(""), v1);
    }

    public static void reportError(String id, String v1) {
        reportFive(StringDecoder.decode(""), StringDecoder.decode(""), id, StringDecoder.decode(""), v1);
    }

}
