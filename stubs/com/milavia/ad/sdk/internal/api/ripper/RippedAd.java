// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the content read out of an ad.
package com.milavia.ad.sdk.internal.api.ripper;

import java.util.List;

public class RippedAd {
    public final String corporation;
    public final String title;
    public final String description;
    public final String appName;
    public final String appPkg;
    public final String appUrl;
    public final String iconUrl;
    public final String imageUrl;
    public final String videoImageUrl;
    public final String videoUrl;
    public final String clickUrl;
    public final String deepLinkUrl;
    public final String extra;

    public RippedAd(String corporation, String title, String description, String appName, String appPkg,
                    String appUrl, String iconUrl, String imageUrl, String videoImageUrl, String videoUrl,
                    String clickUrl, String deepLinkUrl, String extra) {
        this.corporation = corporation;
        this.title = title;
        this.description = description;
        this.appName = appName;
        this.appPkg = appPkg;
        this.appUrl = appUrl;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.videoImageUrl = videoImageUrl;
        this.videoUrl = videoUrl;
        this.clickUrl = clickUrl;
        this.deepLinkUrl = deepLinkUrl;
        this.extra = extra;
    }

    public static String combineStrWithComma(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }

    public static class Builder {
        private String corporation;
        private String title;
        private String description;
        private String appName;
        private String appPkg;
        private String appUrl;
        private String iconUrl;
        private String imageUrl;
        private String videoImageUrl;
        private String videoUrl;
        private String clickUrl;
        private String deepLinkUrl;

        public Builder setCorporation(String corporation) {
            this.corporation = corporation;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppPkg(String appPkg) {
            this.appPkg = appPkg;
            return this;
        }

        public Builder setAppUrl(String appUrl) {
            this.appUrl = appUrl;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setVideoImageUrl(String videoImageUrl) {
            this.videoImageUrl = videoImageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        public RippedAd build() {
            return new RippedAd(corporation, title, description, appName, appPkg, appUrl, iconUrl, imageUrl,
                    videoImageUrl, videoUrl, clickUrl, deepLinkUrl, null);
        }
    }
}
