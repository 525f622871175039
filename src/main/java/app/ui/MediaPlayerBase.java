/*
 * Abstract media player API that hides a concrete playback engine behind one set of calls: source
 * setup, surface, volume, looping, seeking, position and duration queries, and the lifecycle from
 * prepare through release. Subclasses implement every operation and report events through the
 * PlayerListener held in the shared listener field.
 */
package app.ui;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;

import java.util.Map;

public abstract class MediaPlayerBase {
    /**
     * Public and null until setListener is called, so subclasses must check it before sending
     * events.
     */
    public PlayerListener listener;

    /**
     * Subclasses invoke these callbacks to report prepare, size change, completion, info codes and
     * seek completion.
     */
    public interface PlayerListener {
        void onPrepared();
        void onVideoSizeChanged(int width, int height);
        void onCompletion();
        void onInfo(int what, int extra);
        void onSeekComplete();
    }

    public abstract int getVideoWidth();
    public abstract void setVolume(float volume);
    public abstract void setStereoVolume(float leftVolume, float rightVolume);
    public abstract void seekTo(long position);
    public abstract void setDataSource(AssetFileDescriptor assetFileDescriptor);
    public abstract void setSurface(Surface surface);
    public abstract void setDataSourceWithHeaders(String url, Map<String, String> headers);
    public abstract void setLooping(boolean looping);
    public abstract long getCurrentPosition();
    public abstract long getDuration();
    public abstract float getSpeed();
    public abstract long getBufferedPosition();
    public abstract void prepare();
    public abstract boolean isPlaying();
    public abstract void start();
    public abstract void pause();
    public abstract void stop();
    public abstract void reset();
    public abstract void release();

    /**
     * Replaces any earlier listener with no null check, so passing null stops events from reaching
     * the old one.
     */
    public void setListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }
}
