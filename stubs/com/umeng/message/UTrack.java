// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: message tracking
// records nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public final class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void setClearPrevMessage(boolean clear) {
    }

    public void trackMsgClick(UMessage message) {
    }

    public void trackMsgDismissed(UMessage message) {
    }
}
