/*
 * Extracts a RippedAd from a native ad object by reading three private fields in turn by
 * reflection, the second looked up on the superclass of the first value's class. The last value's
 * string form is parsed as JSON for HwUtils.getRipperAdForHw. Null links and any exception yield
 * null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class HwNativeRipper extends BaseAdRipper {
    public HwNativeRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {
        try {
            // Walk the SDK object's private fields down to the ad's JSON data
            Class mAdcClazz = scene.getClass();
            Field mAdfField = mAdcClazz.getDeclaredField(StringDecoder.decode(""));
            mAdfField.setAccessible(true);
            Object mAdfObj = mAdfField.get(scene);
            if (mAdfObj == null) {
                return null;
            }
            // The field sits on the parent class, and getDeclaredField only sees fields declared
            // on the exact class it is called on.
            Class mAdbClazz = mAdfObj.getClass().getSuperclass();
            Field adbField = mAdbClazz.getDeclaredField(StringDecoder.decode(""));
            adbField.setAccessible(true);
            Object adbObj = adbField.get(mAdfObj);
            if (adbObj == null) {
                return null;
            }
            Field mAdaVar = adbObj.getClass().getDeclaredField(StringDecoder.decode(""));
            mAdaVar.setAccessible(true);
            Object adaObj = mAdaVar.get(adbObj);
             return HwUtils.getRipperAdForHw(new JSONObject(adaObj.toString()));
        } catch (Exception e) {
            return null;
        }
    }
}
