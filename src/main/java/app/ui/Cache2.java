package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Key-value settings store (KeyValueStore3 keeps it in a table)
public interface Cache2 {
    @Nullable
    String getString(@NonNull String key);

    boolean putInt(@NonNull String key, int value);

    boolean putLong(@NonNull String key, long value);

    boolean putString(@NonNull String key, String value);

    int getInt(@NonNull String key, int defaultVal);

    void ensureKey(@NonNull String key);

    long getLong(@NonNull String key, long defaultVal);

    void remove(@NonNull String key);
}
