package app.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// A Glide target that only needs the loaded image.
public abstract class ImageTarget<T> extends CustomTarget<T> {
    public abstract void onResourceReady(@NonNull T resource, @Nullable ImageTransition<? super T> transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        ImageTransition<T> wrapped = transition == null ? null : transition::transition;
        onResourceReady(resource, wrapped);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
