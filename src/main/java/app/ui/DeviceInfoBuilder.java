/*
 * Builds one text signature from the app key, values read through SystemInfoReader, the screen
 * orientation, a stored preference value, the result of PrefixedString.stripPrefix, and a short
 * digest derived from the device name. getDeviceSignature supplies the key and context from
 * SdkFacade, and the pieces are joined with fixed separators in a fixed order.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoBuilder {
    public static String getDeviceSignature() {
        String key = SdkFacade.getAppKey();
        return buildSignature(SdkFacade.getAppContext(), key);
    }

    private static String buildSignature(Context context, String key) {
        String values = SystemInfoReader.readValues(context, getSignatureKeys());
        StringBuilder builder = new StringBuilder(key);
        // The separator after the key depends on whether the key already contains a given
        // substring.
        String suffix = key.contains(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
        builder.append(suffix);
        builder.append(values);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(ScreenOrientation.getOrientation(context));
        builder.append(StringDecoder.decode(""));
        builder.append(AppPrefs.getStoredValue());
        builder.append(StringDecoder.decode(""));
        builder.append(PrefixedString.stripPrefix());
        builder.append(StringDecoder.decode(""));
        builder.append(getKeyPrefix());
        String signature = builder.toString();
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + signature);
        }
        return signature;
    }

    private static List<String> getSignatureKeys() {
        ArrayList<String> keys = new ArrayList();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        return keys;
    }

    private static String getKeyPrefix() {
        String deviceName = DeviceNameResolver.resolveDeviceName();
        byte[] digest = DigestUtils.digestBytes(HexCodec.decode(deviceName, 0));
        // Keeps the first four digest bytes and encodes them with HexCodec; a null digest gives an
        // empty suffix.
        return digest == null ? "" : HexCodec.encodeToString(new byte[]{digest[0], digest[1], digest[2], digest[3]}, 8);
    }
}
