package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextCallback {
    void onContextReady(@NonNull Context context, @NonNull AdLoadResult result);
}
