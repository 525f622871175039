/*
 * Builds a RippedAd from a RewardVideoAd by reading two private fields by reflection and casting
 * the second value to AdInfo. Its public fields are then copied into a RippedAd.Builder. No JSON
 * parsing happens here, and the ad URL goes to one of two builder slots chosen by the interaction
 * type. Other scene types return null at once, a null link returns null, and exceptions are logged
 * with LogPrinter.e before returning null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.maplehaze.adsdk.video.RewardVideoAd;

import java.lang.reflect.Field;

import common.AdInfo;
import common.StringDecoder;

public class MhRewardAdRipper extends BaseAdRipper {
    public MhRewardAdRipper(Ssp.Pid posId) {
        super(posId);
    }

    @Override
    public RippedAd getRippedAdInternal(Object scene) {

        try {
            // This check also rejects a null scene, since instanceof is false for null.
            if (!(scene instanceof RewardVideoAd)) {
                return null;
            }
            Class mRewardVideoAdClazz = scene.getClass();
            Field field = mRewardVideoAdClazz.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object m40Obj = field.get(scene);
            if (m40Obj == null) {
                return null;
            }

            Class m40Clazz = m40Obj.getClass();
            Field field1 = m40Clazz.getDeclaredField(StringDecoder.decode(""));
            field1.setAccessible(true);
            Object m41Obj = field1.get(m40Obj);
            if (m41Obj == null) {
                return null;
            }
            // A value of another type throws ClassCastException, which the catch logs before
            // returning null.
            AdInfo obj = (AdInfo) m41Obj;
            RippedAd.Builder builder = new RippedAd.Builder();
            builder.setCorporation(obj.publisher)
                    .setTitle(obj.title)
                    .setDescription(obj.description)
                    .setIconUrl(obj.icon_url)
                    .setImageUrl(obj.img_url)
                    .setDeepLinkUrl(obj.deep_link)
                    .setVideoUrl(obj.video_url)
                    .setVideoImageUrl(obj.video_image_url)
                    .setAppName(obj.app_name)
                    .setAppPkg(obj.package_name);
            // The ad URL is a click URL for type 0 and an app URL for type 1
            int interactType = obj.interact_type;
            // A type other than 0 or 1 sets neither URL; for example, type 2 gives an ad with no
            // click URL and no app URL.
            if (interactType == 0) {
                builder.setClickUrl(obj.ad_url);
            } else if (interactType == 1) {
                builder.setAppUrl(obj.ad_url);
            }
            return builder.build();
        } catch (Exception e) {
            LogPrinter.e(e.getMessage());
            return null;
        }
    }
}
