/*
 * Keeps device, SIM and network readings from DeviceInfo4 mirrored in one shared-preferences file,
 * and calls RemoteConfigManager.reset when some of them change. start3 posts retryRunnable to
 * BackgroundHandler, which polls the operator name until it is non-empty or the retry limit is
 * reached, then runs syncAllValues. It also registers a service-state listener that drives
 * syncCarrier, and a broadcast receiver whose one action drives syncSingleValue. Non-empty
 * readings are stored in the form returned by AppUtils.digestHex, an empty or null reading leaves
 * the stored value alone, and writes happen only when a compared value differs.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CarrierInfoMonitor 监听电话状态的变化和广播，同步运营商等设备信息
 * <p>
 * 1. 启动的时候获取运营商名称，为空时延时重试，重试次数不超过最大值
 * 2. 监听电话服务状态回调，同步运营商信息
 * 3. 监听广播，同步对应的值
 */
public final class CarrierInfoMonitor {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Wait between operator-name attempts: 5 × 1000 = 5000 ms.
     */
    private static final long RETRY_DELAY_MS = 5 * 1000L;
    /**
     * The first run is immediate and up to 10 more are rescheduled, so the sync starts at most
     * about 10 × 5 s = 50 s after start3 even if the name stays empty.
     */
    private static final int MAX_RETRIES = 10;

    /**
     * 重试延时获取运营商信息
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on BackgroundHandler's thread, both for the first post from start3 and for each
            // delayed repost below.
            if (AppUtils.ready) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            try {
                // 获取运行商名称信息
                String op = DeviceInfo4.getOperatorName(context);

                // Only an empty, non-null name triggers a retry; a null or non-empty name goes
                // straight to syncAllValues. Once retryCount has reached 10, an empty name also
                // falls through, so the sync runs with whatever readings are available then.
                if (retryCount < CarrierInfoMonitor.MAX_RETRIES && op != null && op.length() == 0) {
                    // 增加重试次数
                    ++retryCount;
                    if (AppUtils.enabled) {
                        Log.i(StringDecoder.decode(""),
                                StringDecoder.decode("") + retryCount +
                                        StringDecoder.decode(""));
                    }
                    // 重复延时获取运营商信息
                    BackgroundHandler.postDelayed(this, RETRY_DELAY_MS);
                    // This attempt ends without syncing; the same runnable runs again after the
                    // delay and re-checks the name.
                    return;
                }

                // 同步运营商信息
                syncAllValues();

            } catch (Exception e) {
                // Any failure from DeviceInfo4 or the preferences ends this run here; no further
                // retry is scheduled from this path.
                if (AppUtils.loggingEnabled) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }
            }
        }
    };

    /**
     * 电话监听器
     */
    private PhoneStateListener phoneStateListener;
    /**
     * 广播过滤器
     */
    private IntentFilter intentFilter = null;
    /**
     * 广播监听器
     */
    private BroadcastReceiver receiver = null;

    // 已经重试次数
    private int retryCount = 0;

    /**
     * 任务的上下文
     */
    private final Context context;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public CarrierInfoMonitor(Context context) {
        this.context = context;
    }

    /**
     * 判断两个值是否相等
     *
     * @param a 值
     * @param b 值
     * @return true 表示相等，false 表示不相等
     */
    private boolean valuesEqual(@Nullable String a, @Nullable String b) {
        // Null-safe comparison: two nulls are equal, while null and "" are not. Callers read with
        // a "" default, so their stored side is normally non-null.
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * 从多个值中选择一个
     *
     * @param oldValue 旧的值
     * @param newValue 新的值，不为空时转换后使用
     * @return 需要使用的值
     */
    private String pickValue(@NonNull String oldValue, @Nullable String newValue) {
        // A non-empty reading replaces the old one in its digestHex form, so callers compare
        // stored digests with fresh digests. For a null or "" reading the old stored value comes
        // back unchanged, and that field then counts as unchanged.
        if (!TextUtils.isEmpty(newValue)) {
            return AppUtils.digestHex(newValue);
        }

        return oldValue;
    }

    /**
     * 启动对电话监听器的变化监听
     */
    private void registerPhoneListener() {
        // The service is fetched with a decoded name and cast to TelephonyManager.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(""));

        // 注册服务状态监听器
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(ServiceState state) {
                // Fires for every service-state change; only the network country is compared
                // afterwards, through syncCarrier.
                if (AppUtils.ready) {
                    Log.d(StringDecoder.decode(""),
                            StringDecoder.decode("") + state.getOperatorAlphaLong() +
                                    StringDecoder.decode("") + state.getOperatorAlphaShort() +
                                    StringDecoder.decode("") + state.getOperatorNumeric() +
                                    StringDecoder.decode(""));
                }
                // 电话状态改变，同步运营商
                syncCarrier();
            }
        };

        // The listener is kept in a field so unregisterPhoneListener can pass the same instance
        // with LISTEN_NONE.
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    /**
     * 启动广播接收器
     */
    private void registerReceiver() {
        SharedPreferences prefs = context.getSharedPreferences(
                StringDecoder.decode(""), Context.MODE_PRIVATE);

        // 初始化过滤器
        String action = StringDecoder.decode("");
        String storedValue = prefs.getString(StringDecoder.decode(""), "");
        // The filter is built once per instance and reused on later start3 calls. Its action is
        // added only while the stored preference read above is empty; if that value is non-empty,
        // the filter is created with no action and matches no broadcast.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            if (TextUtils.isEmpty(storedValue)) {
                intentFilter.addAction(action);
            }
        }
        // 初始化广播接收器
        if (receiver == null) {
            // onReceive runs on the main thread for a receiver registered without a handler. Each
            // intent is wrapped and handed to BackgroundHandler so preference and device reads
            // happen off that thread.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将消息交给后台线程处理
                    BackgroundHandler.post(new IntentRunnable(intent));
                }
            };
        }
        // 注册过滤器
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 关闭广播接收器
     */
    private void unregisterReceiver() {
        // Skips when registerReceiver has not created a receiver yet.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 关闭对电话监听器的监听
     */
    private void unregisterPhoneListener() {
        if (phoneStateListener != null) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));

            // LISTEN_NONE stops every callback for this listener instance.
            telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 同步运行商信息
     */
    private void syncCarrier() {
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        SharedPreferences prefs = context.getSharedPreferences(
                StringDecoder.decode(""), Context.MODE_PRIVATE);

        String operatorK = StringDecoder.decode("");

        // Cheap check on the calling thread: the stored string under operatorK against the raw
        // country reading. If they are equal, no thread is started.
        String oldValue = prefs.getString(operatorK, "");
        final String newValue = DeviceInfo4.getNetworkCountry(context);
        // 新老值一样，不进行处理
        if (valuesEqual(oldValue, newValue)) {
            return;
        }
        // 新老值不一样，把处理逻辑转移到独立线程中执行
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-reads inside the thread and compares the stored value with the pickValue
                // result. An empty reading here keeps the old value, so nothing is written.
                String oldValue = prefs.getString(operatorK, "");
                String value = pickValue(oldValue, DeviceInfo4.getNetworkCountry(context));
                // 新老值还不一样，才做保存的动作
                if (!valuesEqual(oldValue, value)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Both puts share one editor, so the raw reading and its digest are committed
                    // together.
                    editor.putString(StringDecoder.decode(""), newValue);
                    editor.putString(StringDecoder.decode(""), value);
                    AppUtils.commitQuietly(editor);
                    // The reset below runs only after the commit, and only when this thread found
                    // a real difference.
                    if (AppUtils.enabled) {
                        Log.i(StringDecoder.decode(""),
                                StringDecoder.decode("") + value +
                                        StringDecoder.decode(""));
                    }
                    // 重置远程配置
                    RemoteConfigManager.getInstance(context).reset();
                }
            }
        });
        // A new plain thread is started for each difference seen here, not a BackgroundHandler
        // post.
        t.start();
    }

    /**
     * 同步单个值
     */
    private void syncSingleValue() {
        // Called from IntentRunnable on BackgroundHandler's thread when the filtered action
        // arrives.
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // 获取偏好设置
        SharedPreferences prefs = context.getSharedPreferences(
                StringDecoder.decode(""), Context.MODE_PRIVATE);

        // 获取旧的值
        final String tis = StringDecoder.decode("");
        // Only the SIM-state field is compared and written here; the other fields are left to
        // syncAllValues.
        String oldValue = prefs.getString(tis, "");
        // 获取当前的值
        String simStateValue = DeviceInfo4.getSimState(context);

        // 新的值
        String value = pickValue(oldValue, simStateValue);

        // 新老值一样，不进行处理
        if (valuesEqual(oldValue, value)) {
            // Also reached when the SIM-state reading is empty, since pickValue then returns the
            // old value.
            return;
        }

        // 保存新的值
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the digest form, matching what syncAllValues writes for the SIM-state reading.
        editor.putString(tis, value);
        AppUtils.commitQuietly(editor);
        if (AppUtils.enabled) {
            Log.i(TAG, StringDecoder.decode("") + value +
                    StringDecoder.decode(""));
        }
        // Any change in this single field resets the remote configuration.
        RemoteConfigManager.getInstance(context).reset();
    }

    /**
     * 同步所有值
     */
    private void syncAllValues() {
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // 获取偏好设置
        SharedPreferences prefs = context.getSharedPreferences(
                StringDecoder.decode(""), Context.MODE_PRIVATE);

        // 获取旧的值
        String carrierValue = prefs.getString(StringDecoder.decode(""), "");
        // Eleven stored values are read first so each can be compared with its fresh reading
        // below.
        String operatorValue = prefs.getString(StringDecoder.decode(""), "");
        String countryValue = prefs.getString(StringDecoder.decode(""), "");
        String phoneNumberValue = prefs.getString(StringDecoder.decode(""), "");
        String ptsValue = prefs.getString(StringDecoder.decode(""), "");
        String oldSimCountry = prefs.getString(StringDecoder.decode(""), "");
        String oldSimSerial = prefs.getString(StringDecoder.decode(""), "");
        String oldSimSubId = prefs.getString(StringDecoder.decode(""), "");
        String oldSimVoiceMail = prefs.getString(StringDecoder.decode(""), "");
        String oldSimRoaming = prefs.getString(StringDecoder.decode(""), "");
        String oldNetworkType = prefs.getString(StringDecoder.decode(""), "");

        // Each field goes through pickValue. For example, if getCarrier returns "", value equals
        // carrierValue and that field counts as unchanged.
        String value = pickValue(carrierValue, DeviceInfo4.getCarrier(context));
        String operatorValue2 = pickValue(operatorValue, DeviceInfo4.getOperatorName(context));
        String countryValue2 = pickValue(countryValue, DeviceInfo4.getNetworkCountry(context));
        String phoneNumberValue2 = pickValue(phoneNumberValue, DeviceInfo4.getPhoneNumber(context));
        String ptsValue2 = pickValue(ptsValue, DeviceInfo4.getSimState(context));
        String simCountryValue = pickValue(oldSimCountry, DeviceInfo4.getSimCountry(context));
        String simSerialValue = pickValue(oldSimSerial, DeviceInfo4.getSimSerial(context));
        String simSubIdValue = pickValue(oldSimSubId, DeviceInfo4.getSubscriptionId(context));
        String simVoiceMail = pickValue(oldSimVoiceMail, DeviceInfo4.getVoiceMailNumber(context));
        String simRoamingN = pickValue(oldSimRoaming, DeviceInfo4.getRoamingOperator(context));
        String networkType = pickValue(oldNetworkType, DeviceInfo4.getNetworkType(context));

        // Logs the eleven resolved values, most in digest form and the rest as already stored.
        if (AppUtils.enabled) {
            Log.i(TAG, StringDecoder.decode("") + phoneNumberValue2 +
                    StringDecoder.decode("") + value +
                    StringDecoder.decode("") + operatorValue2 +
                    StringDecoder.decode("") + ptsValue2 +
                    StringDecoder.decode("") + simCountryValue +
                    StringDecoder.decode("") + simSerialValue +
                    StringDecoder.decode("") + countryValue2 +
                    StringDecoder.decode("") + simSubIdValue +
                    StringDecoder.decode("") + simVoiceMail +
                    StringDecoder.decode("") + simRoamingN +
                    StringDecoder.decode("") + networkType +
                    StringDecoder.decode(""));
        }

        // 新老值一样，不进行处理
        if (valuesEqual(carrierValue, value) &&
                valuesEqual(operatorValue, operatorValue2) &&
                valuesEqual(countryValue, countryValue2) &&
                valuesEqual(phoneNumberValue, phoneNumberValue2) &&
                valuesEqual(ptsValue, ptsValue2) &&
                valuesEqual(oldSimCountry, simCountryValue) &&
                valuesEqual(oldSimSerial, simSerialValue) &&
                valuesEqual(oldSimSubId, simSubIdValue) &&
                valuesEqual(oldSimVoiceMail, simVoiceMail) &&
                valuesEqual(oldSimRoaming, simRoamingN) &&
                valuesEqual(oldNetworkType, networkType)) {
            // Returns only when all eleven fields match. A single difference sends every field to
            // the editor below.
            return;
        }

        // 保存新的值
        SharedPreferences.Editor editor = prefs.edit();
        // All eleven keys are rewritten and committed at once, unchanged ones included.
        editor.putString(StringDecoder.decode(""), phoneNumberValue2);
        editor.putString(StringDecoder.decode(""), value);
        editor.putString(StringDecoder.decode(""), operatorValue2);
        editor.putString(StringDecoder.decode(""), ptsValue2);
        editor.putString(StringDecoder.decode(""), simCountryValue);
        editor.putString(StringDecoder.decode(""), simSerialValue);
        editor.putString(StringDecoder.decode(""), countryValue2);
        editor.putString(StringDecoder.decode(""), simSubIdValue);
        editor.putString(StringDecoder.decode(""), simVoiceMail);
        editor.putString(StringDecoder.decode(""), simRoamingN);
        editor.putString(StringDecoder.decode(""), networkType);
        AppUtils.commitQuietly(editor);

        // 除 carrier 和 operator 以外的值有变化时，重置远程配置
        if (!valuesEqual(countryValue, countryValue2) ||
                !valuesEqual(phoneNumberValue, phoneNumberValue2) ||
                !valuesEqual(ptsValue, ptsValue2) ||
                !valuesEqual(oldSimCountry, simCountryValue) ||
                !valuesEqual(oldSimSerial, simSerialValue) ||
                !valuesEqual(oldSimSubId, simSubIdValue) ||
                !valuesEqual(oldSimVoiceMail, simVoiceMail) ||
                !valuesEqual(oldSimRoaming, simRoamingN) ||
                !valuesEqual(oldNetworkType, networkType)) {
            // Example: if only the operator name differs, the values are saved but no reset
            // happens; if the network type also differs, the reset runs.
            RemoteConfigManager.getInstance(context).reset();
        }
    }

    /**
     * 启动运营商和网络变化的监听
     */
    public void start3() {
        // Order: the first operator poll is queued on BackgroundHandler, then both listeners are
        // registered on the caller's thread.
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // 立即执行一次运营商信息获取
        BackgroundHandler.post(retryRunnable);
        // 监听电话状态的变化
        registerPhoneListener();
        // 监听广播变化
        registerReceiver();
    }

    /**
     * 停止运营商和网络变化的监听
     */
    public void stop() {
        // Unregisters the receiver first, then the phone listener; the retry runnable is not
        // touched here.
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // 解除广播监听
        unregisterReceiver();
        // 关闭电话状态监听
        unregisterPhoneListener();
    }

    /**
     * 在后台线程中处理广播消息
     */
    public class IntentRunnable implements Runnable {
        public final Intent intent;

        /**
         * Captures the intent so it can be read later on BackgroundHandler's thread.
         */
        public IntentRunnable(Intent intent) {
            super();
            this.intent = intent;
        }

        @Override
        public void run() {
            if (AppUtils.ready) {
                Log.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + intent.getAction());
            }
            // 判断是否收到指定的广播
            String action = StringDecoder.decode("");
            // Only the one action string triggers syncSingleValue; any other action is logged and
            // ignored.
            if (action.equals(intent.getAction())) {
                syncSingleValue();
            }
        }
    }
}
