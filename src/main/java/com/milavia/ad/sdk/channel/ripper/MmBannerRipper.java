/*
 * Extracts a RippedAd from a banner object by reading two private fields by reflection. The ad
 * entry found is turned into JSON text with toJson on the object GsonHolder.b() returns, and the
 * parsed JSONObject goes to MmUtils.getRipperForMMAd. Null links return null and any exception
 * becomes null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class MmBannerRipper extends BaseAdRipper {
    public MmBannerRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {
        try {
            // Walk the SDK object's private fields down to the ad entry, then serialize it
            Class clazz = scene.getClass();
            // getDeclaredField looks only at the runtime class of scene, so a field inherited from
            // a superclass is not found and the catch returns null.
            Field bf = clazz.getDeclaredField(StringDecoder.decode(""));
            bf.setAccessible(true);
            Object baseBis = bf.get(scene);
            if (baseBis == null) {
                return null;
            }
            Field ef = baseBis.getClass().getDeclaredField(StringDecoder.decode(""));
            ef.setAccessible(true);
            Object nativeAdEntry = ef.get(baseBis);
            if (nativeAdEntry == null) {
                return null;
            }
            // If the toJson text is not a JSON object, the JSONObject constructor throws and the
            // catch returns null.
            return MmUtils.getRipperForMMAd(new JSONObject(GsonHolder.b().toJson(nativeAdEntry)));
        } catch (Exception e) {
            return null;
        }
    }
}
