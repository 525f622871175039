// Stand-in for the Mimo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the ad video view.
// No Mimo ad is ever loaded here, so it plays nothing: it keeps what it is given and reports "not playing".
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    private String videoPath;
    private float volume = 1f;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isPlaying() {
        return false;
    }

    public void start() {
    }

    /** Resumes playback. */
    public void e() {
    }

    public void pause() {
    }
}
