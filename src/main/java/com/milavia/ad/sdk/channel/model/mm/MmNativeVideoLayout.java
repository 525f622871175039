/*
 * A FrameLayout that inflates a layout holding a TextureVideoView, plays a video in a loop from a
 * given path, and pauses or resumes it along with one Activity's lifecycle. Call prepareVideo to
 * set the source and listeners, startVideo to apply the configured volume and start playback, and
 * bindActivity to hook lifecycle callbacks. Both startVideo and bindActivity do nothing until the
 * view has a parent. The callbacks match activities by canonical class name, so any instance of
 * the bound Activity's class triggers them.
 */
package com.milavia.ad.sdk.channel.model.mm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.channel.mm.R;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import common.StringDecoder;

public class MmNativeVideoLayout extends FrameLayout {
    /**
     * Application the current callback is registered on, kept so a later bindActivity or the
     * destroy callback can unregister it.
     */
    private Application mBindApplication;
    private TextureVideoView mVideoView;
    private Application.ActivityLifecycleCallbacks mLifecycleCall;

    public MmNativeVideoLayout(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public MmNativeVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Both constructors end here, so mVideoView is looked up in the inflated layout before any
     * other method can use it.
     */
    private void initLayout(Context context) {
        inflate(context, R.layout.fun_mm_native_layout_video, this);
        mVideoView = findViewById(R.id.mm_video_view);
    }

    public void bindActivity(Activity bindActivity) {
        // Without a parent the method returns before registering anything, so binding before the
        // view is attached has no effect.
        if (getParent() == null) {
            return;
        }
        String bindName = bindActivity.getClass().getCanonicalName();
        // Removes the callback from a previous bind, so repeated calls leave only one callback
        // registered.
        if (mBindApplication != null && mLifecycleCall != null) {
            mBindApplication.unregisterActivityLifecycleCallbacks(mLifecycleCall);
        }
        mBindApplication = bindActivity.getApplication();
        mLifecycleCall = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // On resume of the bound class, mVideoView.e() is called only when the video is
                // not already playing; an exception from it is only logged.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName)) {
                    if (!mVideoView.isPlaying()) {
                        try {
                            mVideoView.e();
                        } catch (Exception e) {
                            LogPrinter.d(StringDecoder.decode(""), e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Paused and stopped both pause a playing video, and the resumed branch above is
                // what brings playback back.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName) && mVideoView != null) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName) && mVideoView != null) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Unregisters when the bound class is destroyed, but the fields keep their
                // references until the next bindActivity replaces them.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), bindName)) {
                    if (mBindApplication != null && mLifecycleCall != null) {
                        mBindApplication.unregisterActivityLifecycleCallbacks(mLifecycleCall);
                    }
                }
            }
        };
        mBindApplication.registerActivityLifecycleCallbacks(mLifecycleCall);
    }

    public void prepareVideo(String videoUrl) {
        mVideoView.setVideoPath(videoUrl);
        // Starts playback as soon as the media is prepared, unless it is already playing.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        });
        // Loop playback by restarting when the video completes
        mVideoView.setOnCompletionListener(MediaPlayer::start);
    }

    /**
     * Volume is 1 when the SDK config enables video sound and 0 otherwise; like bindActivity, this
     * returns early when the view has no parent.
     */
    public void startVideo() {
        if (getParent() == null) {
            return;
        }
        float volume = FunAdSdk.getFunAdConfig().isVideoSoundEnable ? 1f : 0f;
        mVideoView.setVolume(volume);
        mVideoView.start();
    }
}
