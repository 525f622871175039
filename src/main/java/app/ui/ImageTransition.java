package app.ui;

import com.bumptech.glide.request.transition.Transition;

// The transition handed to an ImageTarget with its loaded image (Glide's Transition).
public interface ImageTransition<R> extends Transition<R> {
}
