/*
 * Drives the overlay views of an interstitial video ad and relays playback callbacks from
 * InterstitialVideoView to an InterstitialVideoView.d listener. The call order matters. bindViews
 * inflates the template layout once and wires the click handlers, bindAd fills the text and icon,
 * and setListener may be called at any point because every listener use is null-checked. Progress
 * arrives through a(int, int), which stores position and duration; canSkip and the countdown label
 * both read those values. When playback ends or is skipped, handlePlaybackEnd checks the ad's end
 * type and either hides the video or runs showEndCard. Most paths return early when
 * AdValidator.check(ad) is true.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

public class InterstitialMediaController implements b.a.a.a.a.o.a_2.f {

    private static final String TAG = "InterstitialMediaController";

    private Context context;
    private InterstitialVideoView videoView;
    private AdInfo ad;
    private InterstitialVideoView.d listener;
    /**
     * Position and duration come from a(int, int). The countdown divides them by 1000 to get
     * seconds, and canSkip compares the position against 5000.
     */
    private long currentPosition;
    private long duration;

    private View rootView;
    private ViewGroup imageContainer;
    private TextView countDownView;
    private ImageView volumeButton;
    private TextView titleView;
    private TextView summaryView;
    private TextView dspView;
    private TextView downloadButton;
    private ImageView iconView;
    private ImageView closeButton;

    /**
     * Records skip events under the "mimosdk_adfeedback" store name.
     */
    private FeedbackStore<AdInfo> feedbackStore;

    public InterstitialMediaController(Context context, InterstitialVideoView videoView, AdInfo ad) {
        this.context = context;
        this.videoView = videoView;
        this.ad = ad;
        this.feedbackStore = new FeedbackStore<>(context, "mimosdk_adfeedback");
    }

    /**
     * Views that the inflated template does not contain are skipped, so optional views can stay
     * unbound.
     */
    private void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A new listener is built per view, and each one forwards the view it was called with to
     * listener.a(View).
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.a(view);
                }
            }
        };
    }

    /**
     * Returns false when the validator matches or when ad is null. Otherwise ad.isSkippable
     * decides, using the last stored position and duration, the constant 5, and whether more than
     * 5000 has played.
     */
    private boolean canSkip() {
        if (AdValidator.check(ad)) {
            return false;
        }
        return ad != null && ad.isSkippable(currentPosition, duration, 5, currentPosition > 5000);
    }

    /**
     * Notifies the listener, stops the video, and then, for auto-click ads, calls listener.a with
     * a null view. ad is dereferenced, so it must be set.
     */
    private void showEndCard() {
        if (listener != null) {
            listener.onVideoEnd();
        }
        stopVideo();
        if (ad.isAutoClick()) {
            if (listener != null) {
                listener.a(null);
            }
        }
    }

    private void stopVideo() {
        // The two calls on the view are skipped when the validator matches.
        if (videoView != null && !AdValidator.check(ad)) {
            videoView.k();
            videoView.p();
        }
    }

    private void handlePlaybackEnd() {
        // Only end type 0 with a non-matching validator takes the hide path: the video view is
        // gone and listener.a() runs. Every other case goes to showEndCard.
        if (AdInfo.getEndType(ad, 5) == 0 && !AdValidator.check(ad)) {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.a();
            }
        } else {
            showEndCard();
        }
    }

    public void a() {

    }

    /**
     * Example: duration 15000 and position 12400 leave 2600, which rounds to 3, so the label shows
     * "3", plus " | 跳过" when skippable. If the position is past the duration, the remainder clamps
     * to 0 and shows "0".
     */
    public void a(int currentPosition, int duration) {
        if (AdValidator.check(this.ad)) {
            return;
        }
        this.currentPosition = currentPosition;
        this.duration = duration;
        int totalSeconds = duration - currentPosition;
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        long totalSeconds1 = Math.round(totalSeconds / 1000.0);
        String countDown = String.valueOf(Math.round((double) totalSeconds1));
        // The fields were updated just above, so the skip check uses this tick's values.
        if (canSkip()) {
            countDown += " | 跳过";
        }
        countDownView.setText(countDown);
    }

    public void a(boolean mute) {
        setMuted(mute);
    }

    public void b() {
        showEndCard();
    }

    public void c() {}

    public void bindViews(ViewGroup parent) {
        // The null check makes repeat calls no-ops, so views are never inflated twice and handlers
        // are never stacked.
        if (rootView == null) {
            View foregroundView = ViewBinder.inflate(context, AdImageSource.getLayoutId(ad.getTemplate()), parent);
            rootView = foregroundView;
            imageContainer = (ViewGroup) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_ad_image_layout"), ViewType.TYPE_OTHER);
            countDownView = (TextView) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_tv_count_down"), ViewType.TYPE_COUNTDOWN);
            volumeButton = (ImageView) ViewBinder.findView(rootView, ResourceLookup.getId("mimo_interstitial_iv_volume_button"));
            titleView = (TextView) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_title"), ViewType.TYPE_BRAND);
            summaryView = (TextView) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_summary"), ViewType.TYPE_SUMMARY);
            dspView = (TextView) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_dsp"), ViewType.TYPE_ADMARK);
            downloadButton = (TextView) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_download_btn"), ViewType.TYPE_BUTTON);
            iconView = (ImageView) ViewBinder.findTypedView(rootView, ResourceLookup.getId("mimo_interstitial_icon"), ViewType.TYPE_ICON);
            closeButton = (ImageView) ViewBinder.findView(rootView, ResourceLookup.getId("mimo_interstitial_close_img"));

            // The volume, countdown and close views are used without null checks, so the template
            // layout must contain them.
            volumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles by passing the negation of videoView.f to setMuted.
                    setMuted(!videoView.f);
                }
            });

            countDownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A skip runs the same end handling as natural completion and also records
                    // AdEvent.SKIP. Otherwise the tap is forwarded like the other overlay views.
                    if (canSkip()) {
                        handlePlaybackEnd();
                        feedbackStore.track(AdEvent.SKIP, ad);
                    } else {
                        if (listener != null) {
                            listener.a(view);
                        }
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This mirrors the hide branch of handlePlaybackEnd, but it skips the
                    // validator and end-type checks.
                    videoView.k();
                    videoView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.a();
                    }
                }
            });

            // Registers this controller for the video callbacks below. Because it sits inside the
            // guard, registration happens only once.
            videoView.setOnVideoAdListener(this);
            bindClick(imageContainer, createClickListener());
            bindClick(titleView, createClickListener());
            bindClick(summaryView, createClickListener());
            bindClick(dspView, createClickListener());
            bindClick(downloadButton, createClickListener());
            bindClick(iconView, createClickListener());
        }
    }

    public void d() {

    }

    /**
     * Needs bindViews first, because it writes to the view fields without null checks.
     */
    public void bindAd(AdInfo ad) {
        titleView.setText(ad.getTitle());
        summaryView.setText(ad.getSummary());
        downloadButton.setText(ad.getButtonText());
        dspView.setText(ad.getDspName());
        ViewBinder.setupButton(downloadButton);
        String iconPath = ad.getIconPath();
        if (!TextUtils.isEmpty(iconPath)) {
            // The icon is read from a local file path and rounded on all corners with a 30 dp
            // radius converted to pixels. An empty path leaves the icon unchanged.
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath, ImageUtils.getDecodeOptions());
            Bitmap roundBitmap = BitmapUtils.roundCorners(iconBitmap, ImageUtils.dpToPx(context, 30), BitmapUtils.BitmapCorner.ALL);
            iconView.setImageBitmap(roundBitmap);
        }
    }

    public void e() {
        if (volumeButton != null) {
            volumeButton.setVisibility(View.GONE);
        }
    }

    public void setListener(InterstitialVideoView.d listener) {
        this.listener = listener;
    }

    public void setMuted(boolean mute) {
        videoView.setMute(mute);
        // Selected means sound is on, so the button state is the inverse of mute.
        volumeButton.setSelected(!mute);
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Clears the position so canSkip does not use a stale value from an earlier run before the
        // first progress tick.
        currentPosition = 0;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd() {
        handlePlaybackEnd();
    }
}
