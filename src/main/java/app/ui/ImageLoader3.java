package app.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

// Image loading through Glide.
public class ImageLoader3 {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
