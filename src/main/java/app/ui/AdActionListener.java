package app.ui;

import android.content.Intent;

/**
 * Outcome of {@link AdManager#performAction}: the intent that shows the ad, or why none is shown.
 */
public interface AdActionListener {
    void onResult(String action);

    void onIntent(Intent intent);
}
