/*
 * Extracts a RippedAd from a banner object by reading a chain of five private fields by
 * reflection, each name taken from StringDecoder, and passing the last value's string form as JSON
 * to HwUtils.getRipperAdForHw. A null link along the chain returns null. Any exception, such as a
 * missing field or text that is not valid JSON, is caught and also yields null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class HwBannerRipper extends BaseAdRipper {
    public HwBannerRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {
        try {
            // Walk the SDK object's private fields down to the ad's JSON data
            Class clazz = scene.getClass();
            Field mAdf = clazz.getDeclaredField(StringDecoder.decode(""));
            mAdf.setAccessible(true);
            // Each step reads a field declared on the runtime class of the previous value, not on
            // its superclasses, so the chain depends on those exact classes.
            Object mAdaVar = mAdf.get(scene);
            if (mAdaVar == null) {
                return null;
            }
            Field mAdbVar = mAdaVar.getClass().getDeclaredField(StringDecoder.decode(""));
            mAdbVar.setAccessible(true);
            Object mAdfc = mAdbVar.get(mAdaVar);
            if (mAdfc == null) {
                return null;
            }
            Field methodBuilder = mAdfc.getClass().getDeclaredField(StringDecoder.decode(""));
            methodBuilder.setAccessible(true);
            Object builder = methodBuilder.get(mAdfc);
            if (builder == null) {
                return null;
            }
            Field entryField = builder.getClass().getDeclaredField(StringDecoder.decode(""));
            entryField.setAccessible(true);
            Object mAdl = entryField.get(builder);
            if (mAdl == null) {
                return null;
            }
            Field jsonField = mAdl.getClass().getDeclaredField(StringDecoder.decode(""));
            jsonField.setAccessible(true);
            Object mAda = jsonField.get(mAdl);
            // A null last value throws on toString, and the catch below turns that into a null
            // result.
            return HwUtils.getRipperAdForHw(new JSONObject(mAda.toString()));
        } catch (Exception e) {
            return null;
        }
    }
}
