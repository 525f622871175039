package app.ui;

import androidx.annotation.NonNull;

public interface ItemFilter {
    boolean accept(@NonNull AdLoadResult item);
}
