/*
 * Extracts a RippedAd from a native unified object by following three private fields by
 * reflection, one level deeper than the other MM rippers. The entry at the end is serialized with
 * toJson on the object GsonHolder.b() returns, then parsed and mapped by MmUtils.getRipperForMMAd.
 * Each null link returns null, and every exception is caught and yields null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class MmNativeUnifiedRipper extends BaseAdRipper {
    public MmNativeUnifiedRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {

        try {
            // Walk the SDK object's private fields down to the ad entry, then serialize it
            Class bisClazz = scene.getClass();
            Field bfField = bisClazz.getDeclaredField(StringDecoder.decode(""));
            bfField.setAccessible(true);
            Object bfObj = bfField.get(scene);
            if (bfObj == null) {
                return null;
            }
            // Each getDeclaredField call searches only the runtime class of the value just read,
            // so every link depends on the exact class of the object before it.
            Field bisField = bfObj.getClass().getDeclaredField(StringDecoder.decode(""));
            bisField.setAccessible(true);
            Object bisObj = bisField.get(bfObj);
            if (bisObj == null) {
                return null;
            }

            Field entryField = bisObj.getClass().getDeclaredField(StringDecoder.decode(""));
            entryField.setAccessible(true);
            Object entryObj = entryField.get(bisObj);
            if (entryObj == null) {
                return null;
            }
            // Text from toJson that is not a JSON object makes the JSONObject constructor throw,
            // which returns null through the catch.
            return MmUtils.getRipperForMMAd(new JSONObject(GsonHolder.b().toJson(entryObj)));
        } catch (Exception e) {
            return null;
        }
    }
}
