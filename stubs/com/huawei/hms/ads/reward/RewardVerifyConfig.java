// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the data a rewarded ad passes to reward verification.
package com.huawei.hms.ads.reward;

public class RewardVerifyConfig {
    private final String data;
    private final String userId;

    private RewardVerifyConfig(String data, String userId) {
        this.data = data;
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String data;
        private String userId;

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public RewardVerifyConfig build() {
            return new RewardVerifyConfig(data, userId);
        }
    }
}
