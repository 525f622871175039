package app.ui;

import android.content.Context;

/**
 * Preloads the main feature screens' slots once the ad layer starts, so their result pages find an ad ready.
 */
public class AdWarmup {
    private static final AdWarmup INSTANCE = new AdWarmup();
    private static final String PLACEMENT = "warmup";

    private Context context;

    public static AdWarmup getInstance() {
        return INSTANCE;
    }

    public AdWarmup init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void start() {
        if (context == null) {
            return;
        }
        AdManager2.getInstance().loadAdSimple(context, AdConfig4.getInstance().getAdSource(), null, PLACEMENT, true);
        AdManager2.getInstance().loadAdSimple(context, AdConfig4.getInstance().getInterstitialAdName(), null, PLACEMENT, true);
    }
}
