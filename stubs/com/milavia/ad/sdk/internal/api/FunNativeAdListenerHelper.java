// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: it keeps, for each native ad being shown, the sid and the app's interaction listener,
// and passes the channel SDK's show/click/close callbacks on to it.
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.HashMap;
import java.util.Map;

public class FunNativeAdListenerHelper<A, L> {
    private final ReporterPidLoader<A> loader;
    private final Map<A, Entry<L>> entries = new HashMap<>();

    private static class Entry<L> {
        String sid;
        Ssp.Pid pid;
        L channelListener;
        FunAdInteractionListener listener;
        boolean shown;
        boolean clicked;
    }

    public FunNativeAdListenerHelper(ReporterPidLoader<A> loader) {
        this.loader = loader;
    }

    public void startShow(A ad, String sid, Ssp.Pid pid, L channelListener, FunAdInteractionListener listener) {
        Entry<L> entry = new Entry<>();
        entry.sid = sid;
        entry.pid = pid;
        entry.channelListener = channelListener;
        entry.listener = listener;
        entries.put(ad, entry);
    }

    public void onAdShow(A ad) {
        Entry<L> entry = entries.get(ad);
        if (entry != null && !entry.shown && entry.listener != null) {
            entry.shown = true;
            entry.listener.onAdShow(entry.sid, entry.pid.type, entry.pid.pid);
        }
    }

    public void onAdClick(A ad) {
        Entry<L> entry = entries.get(ad);
        if (entry != null && !entry.clicked && entry.listener != null) {
            entry.clicked = true;
            entry.listener.onAdClicked(entry.sid, entry.pid.type, entry.pid.pid);
        }
    }

    public void onAdClose(A ad) {
        Entry<L> entry = entries.get(ad);
        if (entry != null && entry.listener != null) {
            entry.listener.onAdClose(entry.sid);
        }
    }

    public void destroy(A ad) {
        entries.remove(ad);
    }
}
