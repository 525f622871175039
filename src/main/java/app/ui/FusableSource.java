package app.ui;

import io.reactivex.internal.fuseable.SimpleQueue;

public interface FusableSource<T> extends SimpleQueue<T> {
    /** Indicates that no fusion will happen. */
    int FUSION_NONE = 0;
    /** Indicates the current stage participates in synchronous fusion. */
    int FUSION_SYNC = 1;
    /** Indicates the current stage participates in asynchronous fusion. */
    int FUSION_ASYNC = 2;
    /** Mask value for only the fusion modes. */
    int FUSION_ANY = 3;

    int FUSION_BOUNDARY = 4;

    /**
     * Tries to establish the requested fusion modes and returns the
     * established mode.
     * @param requestedMode the mode requested
     * @return the established mode
     */
    int requestFusion(int requestedMode);
}
