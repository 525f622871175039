package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceInfo2 {
    public static int totalMemoryMb = -1;
    public static long totalMemoryBytes = 0;
    public static int memoryClass = -1;
    public static String deviceInfo = null;
    private static final String logTag = StringDecoder.decode("");

    private static Boolean cachedFingerprintFlagF = null;

    public static boolean isApiAbove10() {
        return Build.VERSION.SDK_INT > 10;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {

                closeable.close();
            }
        } catch (Throwable th) {
        }
    }

    public static boolean isLowMemoryClass(Context appContext) {
        return getMemoryClass2(appContext) <= 20;
    }

    private static Boolean cachedFingerprintFlagG = null;
    public static Boolean cachedFingerprintMismatch = null;
    public static Boolean cachedFingerprintEquals = null;
    public static Boolean cachedFingerprintCheckT = null;

    public static Boolean cachedEmulatorModelCheck = null;

    public static boolean isGenericFingerprintP() {
        if (cachedFingerprintMismatch == null) {
            String marker1 = StringDecoder.decode("");
            String marker2 = StringDecoder.decode("");
            String currentFingerprint = Build.FINGERPRINT;
            boolean isMismatch = !currentFingerprint.equals(marker1) && !currentFingerprint.contains(marker2);
            cachedFingerprintMismatch = isMismatch ? Boolean.FALSE : Boolean.TRUE;
        }
        return cachedFingerprintMismatch.booleanValue();
    }

    public static boolean isFingerprintUnknown() {
        if (cachedFingerprintEquals == null) {
            String targetFingerprint = StringDecoder.decode("");
            boolean isUnknown = Build.FINGERPRINT.equals(targetFingerprint);
            cachedFingerprintEquals = isUnknown ? Boolean.TRUE : Boolean.FALSE;
        }
        return cachedFingerprintEquals.booleanValue();
    }

    public static String cachedDeviceId = null;
    public static String cachedSubscriberId = null;
    public static String cachedModel = null;

    public static boolean hasFingerprintMarkerR() {
        if (cachedFingerprintFlagF == null) {
            String fp = Build.FINGERPRINT;
            cachedFingerprintFlagF = Boolean.valueOf(fp != null ? fp.contains(StringDecoder.decode("")) : false);
        }
        return cachedFingerprintFlagF.booleanValue();
    }

    public static boolean hasFingerprintMarkerS() {
        if (cachedFingerprintFlagG == null) {
            String fp = Build.FINGERPRINT;
            cachedFingerprintFlagG = Boolean.valueOf(fp != null ? fp.contains(StringDecoder.decode("")) : false);
        }
        return cachedFingerprintFlagG.booleanValue();
    }

    public static boolean isGenericFingerprintT() {
        if (cachedFingerprintCheckT == null) {
            String fingerA = StringDecoder.decode("");
            String fingerB = StringDecoder.decode("");
            String targetInfo = Build.FINGERPRINT;
            cachedFingerprintCheckT = !targetInfo.equals(fingerA) && !targetInfo.contains(fingerB) ? Boolean.FALSE : Boolean.TRUE;
        }
        return cachedFingerprintCheckT.booleanValue();
    }

    public static boolean hasFingerprintMarkerU() {
        String fp = Build.FINGERPRINT;
        return fp != null && fp.indexOf(StringDecoder.decode("")) != -1;
    }

    public static boolean hasFingerprintMarkerV() {
        String fp = Build.FINGERPRINT;
        return fp != null && fp.indexOf(StringDecoder.decode("")) != -1;
    }

    public static boolean isEmulatorByModel() {
        boolean isEmulatorModel;
        if (cachedEmulatorModelCheck == null) {
            String decoded = StringDecoder.decode("");
            if (isApiAbove10() && Build.FINGERPRINT.contains(decoded)) {
                isEmulatorModel = true;
            } else {
                isEmulatorModel = Build.MODEL.contains(StringDecoder.decode(""));
            }
            cachedEmulatorModelCheck = isEmulatorModel ? Boolean.TRUE : Boolean.FALSE;
        }
        return cachedEmulatorModelCheck.booleanValue();
    }

    public static boolean isApiAtLeast8() {
        return Build.VERSION.SDK_INT >= 8;
    }

    public static boolean isApiAtMost10() {
        return Build.VERSION.SDK_INT <= 10;
    }

    public static boolean isMemoryClassBelow30(Context appContext) {
        return getMemoryClass2(appContext) < 30;
    }

    public static boolean isLowRamDevice(Context appContext) {
        if (totalMemoryMb == -1) {
            totalMemoryMb = (int) (getTotalMemoryBytes(appContext) / 1024);
        }

        if (totalMemoryMb < 300) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDeviceInfo() {
        if (deviceInfo == null) {
            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.MANUFACTURER);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.MODEL);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.PRODUCT);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.DEVICE);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.BOARD);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.BRAND);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.CPU_ABI);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.DISPLAY);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.FINGERPRINT);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.HARDWARE);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.RADIO);
            stringBuffer.append('\n');
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 9) {
                stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.SERIAL);
                stringBuffer.append('\n');
            }
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.TAGS);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(android.os.Build.TYPE);
            stringBuffer.append('\n');
            stringBuffer.append('\t').append(StringDecoder.decode("")).append(sdk);
            stringBuffer.append('\n');
            deviceInfo = stringBuffer.toString();
        }
        return deviceInfo;
    }

    public static boolean isApiAtLeast12() {
        return Build.VERSION.SDK_INT >= 12;
    }

    public static String getModel() {
        if (cachedModel == null) {
            cachedModel = android.os.Build.MODEL;
        }
        return cachedModel;
    }

    public static int getMemoryClass2(Context appContext) {
        if (memoryClass <= 0) {
            memoryClass = ((ActivityManager) appContext.getApplicationContext().getSystemService(StringDecoder.decode(""))).getMemoryClass();
            Log.i(logTag, StringDecoder.decode("") + memoryClass);
        }
        return memoryClass;
    }

    public static String getDeviceId(Context appContext) {
        if (cachedDeviceId == null || cachedDeviceId.length() < 4) {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
            try {
                cachedDeviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                cachedDeviceId = StringDecoder.decode("") + android.os.Build.FINGERPRINT;
            }
        }
        return cachedDeviceId;
    }

    public static List<String> getImeiList(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm == null) {
                return Collections.emptyList();
            }
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk > 28) {

                return Collections.emptyList();
            } else if (sdk >= 26) {

                List<String> imeis = new ArrayList<>(tm.getPhoneCount() + 1);
                for (int i = 0; i < tm.getPhoneCount(); i++) {
                    String imei = tm.getImei(i);
                    if (!isBlankId(imei)) {
                        imeis.add(imei.toLowerCase(Locale.US));
                    }
                }
                return imeis;
            } else {

                List<String> imeis = new ArrayList<>(1);
                String imei = tm.getDeviceId();
                if (!isBlankId(imei)) {
                    imeis.add(imei.toLowerCase(Locale.US));
                }

                return imeis;
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public static String getSubscriberId(Context appContext) {
        if (cachedSubscriberId == null || cachedSubscriberId.length() < 4) {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
            try {
                cachedSubscriberId = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                cachedSubscriberId = StringDecoder.decode("") + android.os.Build.FINGERPRINT;
            }
        }
        return cachedSubscriberId;
    }

    public static Long getTotalMemoryBytes(Context appContext) {
        if (totalMemoryBytes == 0) {

            FileInputStream fileInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;

            try {
                fileInputStream = new FileInputStream(StringDecoder.decode(""));
                inputStreamReader = new InputStreamReader(fileInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String readLine = bufferedReader.readLine();

                while (readLine != null && readLine.length() > 0) {
                    if (readLine.startsWith(StringDecoder.decode(""))) {
                        String value = readLine.substring(StringDecoder.decode("").length()).trim();
                        totalMemoryBytes = Long.parseLong(value.substring(0, value.indexOf(' ')));
                        break;
                    } else {
                        readLine = bufferedReader.readLine();
                    }
                }
            } catch (Exception e) {

            } finally {
                closeQuietly(fileInputStream);
                closeQuietly(inputStreamReader);
                closeQuietly(bufferedReader);
            }
        }
        return totalMemoryBytes;
    }

    public static boolean isApiAtLeast9() {
        return Build.VERSION.SDK_INT >= 9;
    }

    public static boolean isApiAtLeast11() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isApiAtLeast16() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isApiAtLeast19() {
        return Build.VERSION.SDK_INT >= 19;
    }

    private static boolean isBlankId(String id) {
        return TextUtils.isEmpty(id) || StringDecoder.decode("").equals(id);
    }
}
