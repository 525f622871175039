/*
 * Singleton that checks event reports and enqueues them as UploadRequests on RemoteServiceClient.
 * Whether reporting is on is decided once, in the constructor, from UsageTimeTracker's new-user
 * state, and every send method returns false while it is off. The helper overloads fill in fixed
 * flag, config and level values and end in sendData. The JSON helpers go through reportJson, which
 * builds a combined payload on BackgroundHandler before calling sendData. sendEvent skips
 * sendData's checks and enqueues an UploadEndpoint-keyed request directly.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    private static volatile ReportManager instance;

    private Context context;
    private boolean enabled;

    private ReportManager(Context context) {
        // Keeping the application context means the singleton holds no Activity.
        this.context = context.getApplicationContext();

        // Evaluated once, so a later change in new-user state does not switch reporting on or off.
        if (!UsageTimeTracker.getInstance(this.context).isNewUser()) {
            // 不是新用户不上送数据
            if (AppUtils.ready) {
                Log.w(TAG, StringDecoder.decode(""));
            }
            enabled = false;
        } else {
            enabled = true;
        }
    }

    /**
     * Static accessor that the anonymous Runnable in reportJson uses to reach the context.
     */
    public static Context getContext(ReportManager manager) {
        return manager.context;
    }

    /**
     * The context argument is used only by the first call that builds the instance; later calls
     * ignore it.
     */
    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    public static String tagFor(ReportManager manager, String name) {
        return manager.buildTag(name);
    }

    /**
     * Prepends a fixed prefix to name; a null name yields the same fixed string on its own.
     */
    private String buildTag(String name) {
        if (name != null) {
            return StringDecoder.decode("") + name;
        }
        return StringDecoder.decode("");
    }

    @Deprecated
    public void setLogLevel(int level){
        ChannelInfo.setChannelType(level);
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Disconnects the remote client and quits the background handler that reportJson and
     * sendDefaultAfterInit post to.
     */
    public void shutdown() {
        RemoteServiceClient.getInstance(context).disconnect();
        BackgroundHandler.quit2();
    }

    /**
     * Fixed endpoint fields with value 1; like sendEvent it returns false while reporting is off.
     */
    public boolean sendDefault() {
        return sendEvent(new UploadEndpoint(
                0,
                2,
                1,
                UploadRequest.resolvePackageName(context, StringDecoder.decode("")),
                1
        ), 1);
    }

    public boolean sendDefaultAfterInit() {
        // UpdateChecker is posted whenever SdkSettings allows it, even when the event that follows
        // is refused because reporting is off.
        if (SdkSettings.isEnabled()) {
            BackgroundHandler.post(new UpdateChecker(context));
        }
        return sendEvent(new UploadEndpoint(
                0,
                2,
                1,
                UploadRequest.resolvePackageName(context, StringDecoder.decode("")),
                1
        ), 1);
    }

    /**
     * Returns the result of enqueue; no checks are made on key or value.
     */
    public boolean sendEvent(UploadEndpoint key, Object value) {
        if (!enabled) {
            if (AppUtils.enabled) {
                Log.i(TAG, StringDecoder.decode(""));
            }
            return false;
        }

        UploadRequest request =
                new UploadRequest(key, value);
        return RemoteServiceClient.getInstance(context).enqueue(request);
    }

    /**
     * 添加事件上送请求
     *
     * @param pkgName 包名
     * @param flag    事件类型
     * @param config  事件等级
     * @param level   上传安全等级
     * @param value   上传数据
     * @return 事件是否上送成功
     */
    public boolean sendData(String pkgName, int flag, int config, int level, Object value) {
        // Checks run in a fixed order (enabled, package name, flag, config, level, value, derived
        // type), and the first failure returns false and logs only when logging is on.
        if (!enabled) {
            if (AppUtils.loggingEnabled) {
                Log.w(TAG, StringDecoder.decode(""));
            }
            return false;
        }

        if (pkgName == null || pkgName.length() == 0) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + pkgName + StringDecoder.decode(""));
            }
            return false;

        }

        if (!ConfigKeys.ModeFlags.isSupportedMode(flag)) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + flag + StringDecoder.decode(""));
            }
            return false;
        }

        if (!ConfigKeys.ModeConfig.isKnownMode(config)) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + config + StringDecoder.decode(""));
            }
            return false;
        }


        // Only levels that isHighLevel accepts pass, and sendWithType always passes level 3.
        if (!ConfigKeys.LevelThresholds.isHighLevel(level)) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + level + StringDecoder.decode(""));
            }
            return false;
        }

        if (value == null) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            return false;
        }

        // The type comes from the flag together with the runtime class of value, so the same flag
        // can give different types for different value classes.
        int type = ConfigKeys.ValueType.typeOf(flag, value);

        if (!ConfigKeys.ValueType.isValidType(type)) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + flag + StringDecoder.decode("") + value.getClass().getName() + StringDecoder.decode(""));
            }
            return false;
        }

        // The name is resolved only after the checks, so the empty-name check applies to the
        // caller's raw string.
        pkgName = UploadRequest.resolvePackageName(context, pkgName);

        UploadRequest request =
                new UploadRequest(config, type, flag, pkgName, level, value, null);
        return RemoteServiceClient.getInstance(context).enqueue(request);
    }

    /**
     * 发送事件上传
     *
     * @param pkgName 包名
     * @param flag    事件类型
     * @param config  分通道上传等级
     * @param value   数据
     * @return 是否上传成功
     */
    public boolean sendWithType(String pkgName, int flag, int config, Object value) {
        // Level is fixed at 3.
        return sendData(pkgName, flag, config, 3, value);
    }

    /**
     * 发送事件上传
     *
     * @param pkgName 包名
     * @param flag    事件类型
     * @param value   code
     * @return 是否上传成功
     */
    public boolean sendWithCode(String pkgName, int flag, Object value) {
        // Config is fixed at 1.
        return sendWithType(pkgName, flag, 1, value);
    }



    /**
     * 发送事件上传
     *
     * @param pkgName 包名
     * @param value   数值
     * @return 是否上传成功
     */
    public boolean sendNumber(String pkgName, Number value) {
        // Flag is fixed at 0.
        return sendWithCode(pkgName, 0, value);
    }


    public boolean sendNamedNumber(String pkgName, String type, Number value){
        // AppUtils.toJsonNumber combines type and value into a single value before it is sent
        // under flag 0.
        return  sendWithCode(pkgName,0,AppUtils.toJsonNumber(type,value));
    }

    public boolean sendJsonWithTag(String pkgName, JSONObject json, int type) {
        // Mode 1 and channel 3; type becomes the promoteType field of the payload.
        return reportJson(pkgName, 1, 3, type, json);
    }


    // Splits the keys of the given JSON into app metadata and values, then sends the combined payload in the background.
    private boolean reportJson(final String tag, final int mode, final int channel, final int promoteType, final JSONObject json) {
        // Returns whether the Runnable was posted, not whether the upload succeeded, and json is
        // only read later on the background thread.
        return BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<?> keys = json.keys();

                JSONObject aumsg = new JSONObject();
                JSONObject vmsg = new JSONObject();

                JSONObject sendData = new JSONObject();
                while (keys.hasNext()) {
                    Object keyObj = keys.next();
                    // Keys that are not Strings are skipped.
                    if (keyObj instanceof java.lang.String) {
                        // One reserved key is copied straight into the top-level payload; a
                        // JSONException on this copy ends the Runnable and nothing is sent.
                        if (StringDecoder.decode("").equals(keyObj)) {
                            try {
                                sendData.put(StringDecoder.decode(""), json.get(StringDecoder.decode("")));
                            } catch (JSONException e) {
                                if (AppUtils.loggingEnabled) {
                                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                                }
                                return;
                            }

                        } else {
                            String key = (String) keyObj;
                            // For every other key, AppInfo3 is asked for a serial key, version and
                            // relation, and keys with a null or empty relation are left out of the
                            // payload.
                            String serialKey = AppInfo3.getSerialKey(app.ui.ReportManager.getContext(app.ui.ReportManager.this),key);
                            String vermsg = String.valueOf(AppInfo3.getVersion(app.ui.ReportManager.getContext(app.ui.ReportManager.this), key));
                            String relation = AppInfo3.getRelation(app.ui.ReportManager.getContext(app.ui.ReportManager.this), key);
                            if (null != relation && relation.length() > 0) {
                                JSONObject ak = new JSONObject();
                                try {
                                    ak.put(StringDecoder.decode(""), vermsg);
                                    ak.put(StringDecoder.decode(""), serialKey);
                                    ak.put(StringDecoder.decode(""), relation);
                                    // aumsg and vmsg share the same keys, so each metadata entry
                                    // has a matching value entry.
                                    aumsg.put(key, ak);
                                    vmsg.put(key, json.get(key));

                                } catch (JSONException e) {
                                    if (AppUtils.loggingEnabled) {
                                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                                    }

                                }

                            }
                        }
                    }

                }


                try {

                    sendData.put(StringDecoder.decode(""), promoteType);
                    sendData.put(StringDecoder.decode(""), aumsg);
                    sendData.put(StringDecoder.decode(""), vmsg);
                    if (AppUtils.enabled) Log.i(StringDecoder.decode(""), StringDecoder.decode("") + sendData.toString());
                    // The arguments map onto sendData as flag 0, config = mode and level =
                    // channel; the payload goes as a String, which typeOf then classifies.
                    sendData(tagFor(ReportManager.this, tag), 0, mode, channel, sendData.toString());


                } catch (JSONException e) {
                    if (AppUtils.loggingEnabled) {
                        Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                }

            }
        });

    }


    /**
     * Defaults to type 1, then code 3 through sendJsonWithType.
     */
    public boolean sendJson(JSONObject json) {
        return sendJsonWithType(json, 1);
    }

    public boolean sendJsonWithType(JSONObject json, int type) {
        return sendJsonWithCode(json, type, 3);
    }

    public boolean sendJsonWithCode(JSONObject json, int type, int code) {
        // A null tag makes tagFor return the fixed prefix alone, and promoteType is -1 for all of
        // these JSON senders.
        return reportJson(null, type, code, -1, json);
    }

}
