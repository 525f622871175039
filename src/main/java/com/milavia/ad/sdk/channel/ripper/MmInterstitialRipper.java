/*
 * Extracts a RippedAd from an interstitial object by reading two private fields by reflection. The
 * ad entry is serialized with toJson on the object GsonHolder.b() returns, parsed into a
 * JSONObject, and mapped by MmUtils.getRipperForMMAd. Any null link or exception gives null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class MmInterstitialRipper extends BaseAdRipper {
    public MmInterstitialRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {

        try {
            // Walk the SDK object's private fields down to the ad entry, then serialize it
            Class clazz = scene.getClass();
            // The lookup runs on scene's runtime class only, so a subclass instance that merely
            // inherits this field throws and ends in the catch.
            Field isf = clazz.getDeclaredField(StringDecoder.decode(""));
            isf.setAccessible(true);
            Object im = isf.get(scene);
            if (im == null) {
                return null;
            }
            Field ef = im.getClass().getDeclaredField(StringDecoder.decode(""));
            ef.setAccessible(true);
            Object nativeAdEntry = ef.get(im);
            if (nativeAdEntry == null) {
                return null;
            }
            // JSON text that is not an object makes the JSONObject constructor throw, and the
            // catch turns that into null.
            return MmUtils.getRipperForMMAd(new JSONObject(GsonHolder.b().toJson(nativeAdEntry)));
        } catch (Exception e) {
            return null;
        }
    }
}
