/*
 * Extracts a RippedAd from a reward video object by reading two private fields by reflection. The
 * ad entry at the end is serialized with toJson on the object GsonHolder.b() returns, and the
 * parsed JSONObject goes to MmUtils.getRipperForMMAd. Either null link returns null, and any
 * exception is swallowed into null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class MmRewardRipper extends BaseAdRipper {
    public MmRewardRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {

        try {
            // Walk the SDK object's private fields down to the ad entry, then serialize it
            Class clazz = scene.getClass();
            // The field must be declared on scene's exact runtime class; getDeclaredField does not
            // look at superclasses, so a miss throws and returns null.
            Field rvisField = clazz.getDeclaredField(StringDecoder.decode(""));
            rvisField.setAccessible(true);
            Object rvisImpl = rvisField.get(scene);
            if (rvisImpl == null) {
                return null;
            }

            Field entryField = rvisImpl.getClass().getDeclaredField(StringDecoder.decode(""));
            entryField.setAccessible(true);
            Object entryObj = entryField.get(rvisImpl);
            if (entryObj == null) {
                return null;
            }
            // Output from toJson that is not a JSON object makes the JSONObject constructor throw,
            // and the catch returns null.
            return MmUtils.getRipperForMMAd(new JSONObject(GsonHolder.b().toJson(entryObj)));
        } catch (Exception e) {
            return null;
        }
    }
}
