package com.fl.ad;

import android.app.Activity;
import android.view.ViewGroup;

import app.ui.AdViewFactory;

/**
 * One queued load of a {@link SyncFLAdLoader}: a plain load, or a load that renders into a view once it arrives.
 */
public class AdTask implements Runnable {
    public final SyncFLAdLoader loader;
    private final Activity activity;
    private final ViewGroup container;
    private final AdViewFactory adViewFactory;

    public AdTask(SyncFLAdLoader loader) {
        this(loader, null, null, null);
    }

    public AdTask(SyncFLAdLoader loader, Activity activity, ViewGroup container, AdViewFactory adViewFactory) {
        this.loader = loader;
        this.activity = activity;
        this.container = container;
        this.adViewFactory = adViewFactory;
    }

    @Override
    public void run() {
        if (container == null) {
            loader.loadAd2();
        } else {
            loader.loadForRender(activity, container, adViewFactory);
        }
    }
}
