// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the parameters of an ad request.
package com.huawei.hms.ads;

public class AdParam {
    /** The error code every load of these stand-ins answers with: no ad. */
    public static final int ErrorCode_NO_AD = 204;

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
