/*
 * Extracts a RippedAd from a reward ad object by reflection over three private fields, the middle
 * one declared two superclasses above the first value's class. The last value's string form is
 * parsed as JSON and mapped by HwUtils.getRipperAdForHw. A null link returns null and every
 * exception becomes a null result.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

import org.json.JSONObject;

import common.StringDecoder;

public class HwRewardRipper extends BaseAdRipper {
    public HwRewardRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {
        try {
            // Walk the SDK object's private fields down to the ad's JSON data
            Class adbWrapClazz = scene.getClass();
            Field adsField = adbWrapClazz.getDeclaredField(StringDecoder.decode(""));
            adsField.setAccessible(true);
            Object adbObj = adsField.get(scene);
            if (adbObj == null) {
                return null;
            }
            // Climbs two levels because getDeclaredField ignores inherited fields; a hierarchy
            // without that field at the grandparent level throws and returns null.
            Field mAdfField = adbObj.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            mAdfField.setAccessible(true);
            Object mAdfObj = mAdfField.get(adbObj);
            if (mAdfObj == null) {
                return null;
            }
            Field ada = mAdfObj.getClass().getDeclaredField(StringDecoder.decode(""));
            ada.setAccessible(true);
            Object adaObj = ada.get(mAdfObj);
            return HwUtils.getRipperAdForHw(new JSONObject(adaObj.toString()));
        } catch (Exception e) {
            return null;
        }
    }
}
