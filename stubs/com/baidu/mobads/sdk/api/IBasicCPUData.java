// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk), which no registry serves: one item of the content feed (news or ad).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    List<String> getSmallImageUrls();

    String getAdLogoUrl();

    void onImpression(View view);

    void handleClick(View view);
}
