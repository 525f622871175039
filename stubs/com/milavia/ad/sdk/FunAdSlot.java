// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the description of one ad request.
package com.milavia.ad.sdk;

public class FunAdSlot {
    private final String sid;
    private final int expressWidth;
    private final int expressHeight;
    private final int adCount;

    private FunAdSlot(Builder builder) {
        this.sid = builder.sid;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
        this.adCount = builder.adCount;
    }

    public String getSid() {
        return sid;
    }

    public int getExpressWidth() {
        return expressWidth;
    }

    public int getExpressHeight() {
        return expressHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String sid;
        private int expressWidth;
        private int expressHeight;
        private int adCount = 1;

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public FunAdSlot build() {
            return new FunAdSlot(this);
        }
    }
}
