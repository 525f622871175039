package app.ui;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface RectMeasure {
    float measure(@NonNull RectF calculatedFromRect);
}
