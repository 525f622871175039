package app.ui;

import android.util.Pair;

/**
 * Selected and total size of one WeChat category (PhotoUtils.sumSelected).
 */
public interface SizeSummaryCallback {
    void onSummary(int index, Pair<Long, Long> selectedAndTotal);
}
