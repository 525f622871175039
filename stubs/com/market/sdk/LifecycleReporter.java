// Stand-in for the Xiaomi market SDK (com.market.sdk), which no registry serves: the reporter of activity
// state changes; records nothing.
package com.market.sdk;

import android.app.Activity;

public class LifecycleReporter {
    public void onStateChanged(Activity activity, int state) {
    }
}
