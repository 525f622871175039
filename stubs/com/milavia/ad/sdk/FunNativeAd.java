// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: a native ad of the older form, rendered by the app and shown with its clickable views.
package com.milavia.ad.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface FunNativeAd extends FunNativeInfo {
    enum InteractionType {
        TYPE_UNKNOWN, TYPE_BROWSE, TYPE_DOWNLOAD, TYPE_DIAL
    }

    void show(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
              FunAdInteractionListener listener);
}
