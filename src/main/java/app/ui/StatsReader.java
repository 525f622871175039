/*
 * Reads numeric statistics for one uid by formatting a query with it and parsing StatsQuery's
 * trimmed reply as a long.
 */
package app.ui;

import android.text.TextUtils;

public class StatsReader {



    private static final String QUERY_FORMAT_SECOND = StringDecoder.decode("");

    private static final String QUERY_FORMAT_FIRST = StringDecoder.decode("");

    /**
     * Returns 0 for an empty or null reply and for any exception, including an unparsable reply,
     * so a true 0 looks the same as a failure.
     */
    public static long readFirstStat(final int uid) {
        try {
            String cmd = String.format(QUERY_FORMAT_FIRST, uid);
            String res = StatsQuery.query(cmd);
            return !TextUtils.isEmpty(res) ? Long.valueOf(res.trim()) : 0;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same steps as readFirstStat with the second query format.
     */
    public static long readSecondStat(final int uid) {
        try {
            String cmd = String.format(QUERY_FORMAT_SECOND, uid);
            String res = StatsQuery.query(cmd);
            return !TextUtils.isEmpty(res) ? Long.valueOf(res.trim()) : 0;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
