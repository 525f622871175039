package app.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** What the content feed's rows (com.app.booster.view.NewsNativeCpuView) share: the host activity, which loads their pictures. */
public class CpuAdConfig {

    private final Activity activity;

    public CpuAdConfig(Activity activity) {
        this.activity = activity;
    }

    /** Loads the picture at url into view, unless the activity is going away. */
    public void loadImage(ImageView view, String url) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).into(view);
    }
}
