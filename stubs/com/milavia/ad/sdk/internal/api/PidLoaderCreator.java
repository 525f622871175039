// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the factory that makes a pid loader for a placement type.
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public interface PidLoaderCreator {
    PidLoader create(Ssp.Pid pid);
}
