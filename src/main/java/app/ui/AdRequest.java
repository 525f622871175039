package app.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * One scene popup's ad request: the scene, its ad id and backup ad id, and the extras it was started with.
 */
public class AdRequest {
    public final Context context;
    public final String scene;
    public final String adId;
    public final String backupAdId;
    public final boolean bidding;
    private final Bundle extras;

    public AdRequest(Context context, String scene, String adId, String backupAdId, boolean bidding, Bundle extras) {
        this.context = context;
        this.scene = scene;
        this.adId = adId;
        this.backupAdId = backupAdId;
        this.bidding = bidding;
        this.extras = extras;
    }

    public String getScene() {
        return scene;
    }

    public String getAdId() {
        return adId;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "AdRequest{scene=" + scene + ", adId=" + adId + ", backupAdId=" + backupAdId + ", bidding=" + bidding + "}";
    }
}
