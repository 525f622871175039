/*
 * Builds the playlist navigation, progress and state queries of the Player interface on top of a
 * few abstract accessors. Most queries fetch the timeline from G() and read the entry for u()
 * through timeline.n. Navigation through previous, next and m always ends in n0, which calls U
 * with C.TIME_UNSET. A nested holder wraps an event for listener delivery and has a one-way
 * release switch.
 */
package app.ui;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

public abstract class AbstractPlayer implements Player {
    /**
     * Passed to every timeline.n call in this class, so one instance is reused instead of
     * allocating a new one per query.
     */
    public final Timeline.Window2 window = new Timeline.Window2();

    /**
     * Maps REPEAT_MODE_ONE to REPEAT_MODE_OFF and passes other modes unchanged, so the index
     * lookups in t0 and p0 never receive REPEAT_MODE_ONE.
     */
    private int getSafeRepeatMode() {
        int mode = getRepeatMode();
        return mode == Player.REPEAT_MODE_ONE
                ? Player.REPEAT_MODE_OFF : mode;
    }

    @Override
    public final boolean hasPrevious() {
        return p0() != C.INDEX_UNSET;
    }

    @Override
    public final void previous() {
        // Acts only when p0 finds an index; with C.INDEX_UNSET the call does nothing rather than
        // seeking to an invalid window.
        int prevIndex = p0();
        if (prevIndex != C.INDEX_UNSET) {
            n0(prevIndex);
        }
    }

    @Override
    public final boolean hasNext() {
        return t0() != C.INDEX_UNSET;
    }

    @Override
    public final void next() {
        int nextIndex = t0();
        if (nextIndex != C.INDEX_UNSET) {
            n0(nextIndex);
        }
    }

    @Override
    public final int t0() {
        // Returns C.INDEX_UNSET without calling timeline.e when timeline.r() is true. Otherwise it
        // passes u(), the adjusted repeat mode and A0() to timeline.e. p0 mirrors this using
        // timeline.l.
        Timeline timeline = G();
        return timeline.r()
                ? C.INDEX_UNSET
                : timeline.e(
                u(),
                getSafeRepeatMode(),
                A0());
    }

    @Override
    public final int p0() {
        Timeline timeline = G();
        return timeline.r()
                ? C.INDEX_UNSET
                : timeline.l(
                u(),
                getSafeRepeatMode(),
                A0());
    }

    @Override
    public final void m() {
        // Targets the index from u() again through n0, so the position given to U is C.TIME_UNSET.
        n0(u());
    }

    @Override
    public final void n0(int windowIndex) {
        U(windowIndex, C.TIME_UNSET);
    }

    @Override
    public final boolean w0() {
        // Short-circuits to false when timeline.r() is true, so timeline.n runs only otherwise; r
        // and l below follow the same pattern with fields g and f.
        Timeline timeline = G();
        return
                !timeline.r()
                        && timeline.n(u(), window).h;
    }

    @Override
    public final int p() {
        // Returns 0 if either value is C.TIME_UNSET, and 100 for a zero duration, which avoids
        // dividing by zero. Otherwise, for example, 30000 and 120000 give 30000*100/120000 = 25,
        // passed to PlayerUtils.r with bounds 0 and 100. The long product is divided before the
        // int cast.
        long position = q0();
        long duration = getDuration();
        if (position == C.TIME_UNSET || duration == C.TIME_UNSET) {
            return 0;
        } else if (duration == 0) {
            return 100;
        } else {
            return PlayerUtils.r((int) ((position * 100) / duration), 0, 100);
        }
    }

    @Override
    public final long c0() {
        // Yields C.TIME_UNSET instead of calling timeline.n when timeline.r() is true.
        Timeline timeline = G();
        return timeline.r()
                ? C.TIME_UNSET
                : timeline.n(u(), window).c();
    }

    @Override
    public final boolean r() {
        Timeline timeline = G();
        return !timeline.r()
                && timeline.n(u(), window).g;
    }

    @Override
    public final boolean l() {
        Timeline timeline = G();
        return !timeline.r()
                && timeline.n(u(), window).f;
    }

    @Override
    @Nullable
    public final Object z() {
        // Returns null in the same timeline.r() case; s() does likewise with field b.
        Timeline timeline = G();
        return timeline.r()
                ? null
                : timeline.n(u(), window).c;
    }

    @Override
    @Nullable
    public final Object s() {
        Timeline timeline = G();
        return timeline.r()
                ? null
                : timeline.n(u(), window).b;
    }

    @Override
    public final void seekTo(long positionMs) {
        U(u(), positionMs);
    }

    @Override
    public final void stop() {
        Y(false);
    }

    @Override
    public final boolean isPlaying() {
        // True only when all three hold: state is STATE_READY, W() is true and E() equals
        // PLAYBACK_SUPPRESSION_REASON_NONE.
        return getPlaybackState() == Player.STATE_READY
                && W()
                && E() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }


    /**
     * Pairs an event with a one-way released flag; after release(), invoke never delivers the
     * event again. Equality and hash code use only the event, so holders with equal events compare
     * equal whatever their released state.
     */
    public static final class ListenerHolder {
        private boolean released;
        public final c event;

        public ListenerHolder(c event) {
            this.event = event;
        }

        public void invoke(Listener2 listener) {
            if (!released) {
                listener.onEvent(event);
            }
        }

        public void release() {
            released = true;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            } else if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                return event.equals(((ListenerHolder) o).event);
            }
        }

        @Override
        public int hashCode() {
            return event.hashCode();
        }
    }

    public interface Listener2 {
        void onEvent(c event);
    }
}
