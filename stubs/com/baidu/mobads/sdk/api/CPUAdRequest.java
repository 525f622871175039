// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk), which no registry serves: the parameters of a content-feed request.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    private final int downloadAppConfirmPolicy;

    private CPUAdRequest(Builder builder) {
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public int getDownloadAppConfirmPolicy() {
        return downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
