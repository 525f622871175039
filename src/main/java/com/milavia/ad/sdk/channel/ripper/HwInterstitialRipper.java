/*
 * Extracts a RippedAd from an interstitial object by reflection. It reads one private field, then
 * a List field inside that value, and takes the list's first element. From that element it reads a
 * field declared two superclasses up, then one more field whose string form is parsed as JSON and
 * handed to HwUtils.getRipperAdForHw. Null links return null, and any exception ends in the catch
 * with a null result.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

import common.StringDecoder;

public class HwInterstitialRipper extends BaseAdRipper {
    public HwInterstitialRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {
        try {
            // Walk the SDK object's private fields down to the ad's JSON data
            Class mAdbWrapClazz = scene.getClass();
            Field adsField = mAdbWrapClazz.getDeclaredField(StringDecoder.decode(""));
            adsField.setAccessible(true);
            Object adbObj = adsField.get(scene);
            if (adbObj == null) {
                return null;
            }
            Field sff = adbObj.getClass().getDeclaredField(StringDecoder.decode(""));
            sff.setAccessible(true);
            Object mAdbObj = sff.get(adbObj);
            // Only element 0 is used; an empty list throws IndexOutOfBoundsException and a
            // non-list value a ClassCastException, and both are caught.
            Object obj = ((List) mAdbObj).get(0);
            if (obj == null) {
                return null;
            }
            // getDeclaredField does not search inherited fields, so the lookup names the
            // grandparent class directly.
            Field mAdaVar = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            mAdaVar.setAccessible(true);
            Object mAdaVarObj = mAdaVar.get(obj);
            if (mAdaVarObj == null) {
                return null;
            }
            Field nativeAd = mAdaVarObj.getClass().getDeclaredField(StringDecoder.decode(""));
            nativeAd.setAccessible(true);
            Object ada = nativeAd.get(mAdaVarObj);
            return HwUtils.getRipperAdForHw(new JSONObject(ada.toString()));
        } catch (Exception e) {
            return null;
        }
    }
}
