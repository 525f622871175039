/*
 * Repeatedly requests app config while AdPrefs has none stored, backing off as a persisted attempt
 * counter grows. load returns early when the SDK is disabled or the loading flag is set, then
 * defers to scheduleNext. scheduleNext picks a delay, posts sendRequest to the main looper and
 * increments the counter in shared preferences. Requests complete through a RequestCallback built
 * with this scheduler.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * Schedules requests with growing delays while no app config is stored.
 *
 * @noinspection ALL
 */
public class AdLoadScheduler {

    public static final AdLoadScheduler instance = new AdLoadScheduler();

    /**
     * Set by load before scheduling and cleared there only when a config is already stored; while
     * it is true, further load calls return at once.
     */
    public boolean loading = false;

    public void load(boolean forceLoad) {
        if (!SdkHost.instance.isEnabled()) return;
        if (loading) return;

        loading = true;
        if (AdPrefs.loadAppConfig() == null) {
            if (SdkHost.instance.isDebug()) {
                Log.e(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            scheduleNext(forceLoad);
        } else {
            loading = false;
        }
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setLoading(AdLoadScheduler scheduler, boolean value) {
        scheduler.loading = value;
        return value;
    }

    public final void scheduleNext(boolean loadNow) {
        // Creates the shared preferences lazily if they are not set yet; the same check repeats
        // before the write below.
        if (AdPrefs.prefs == null) {
            AdPrefs.prefs = SdkHost.instance.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        int count = AdPrefs.prefs.getInt(StringDecoder.decode(""), 0);

        // Stops scheduling at 100 attempts; the counter lives in shared preferences, so the cap
        // carries across app restarts.
        if (count >= 100) {
            if (SdkHost.instance.isDebug()) {
                Log.e(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            return;
        }

        // No delay for the first attempt or when loadNow is set. Otherwise the delay is 15 s for
        // counts 1 to 9, 30 s for 10 to 19, 120 s for 20 to 29 and 300 s from 30 on. For example,
        // count 12 without loadNow gives 30000 ms.
        long delay = 0;
        if (count != 0 && !loadNow) {
            if (count < 10) {
                delay = 1000 * 15;
            } else if (count < 20) {
                delay = 1000 * 30;
            } else if (count < 30) {
                delay = 1000 * 120;
            } else {
                delay = 1000 * 300;
            }
        }
        if (SdkHost.instance.isDebug()) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + count
                            + StringDecoder.decode("")
                            + delay / 1000
                            + StringDecoder.decode(""));
        }

        // Copies the counter into an effectively final local, so the lambda sends the
        // pre-increment value (e.g. 12) while 13 is stored.
        int requestCount = count;
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> sendRequest(requestCount), delay);

        count++;
        if (AdPrefs.prefs == null) {
            AdPrefs.prefs = SdkHost.instance.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        AdPrefs.prefs
                .edit()
                .putInt(StringDecoder.decode(""), count)
                .apply();
    }

    private void sendRequest(int callCount) {
        // The attempt number is appended to the decoded string before DeviceInfo3 builds the URL,
        // and the request body is an empty JSON object.
        String url = DeviceInfo3.buildUrl(
                SdkHost.instance.getContext(),
                (StringDecoder.decode("")) + callCount);
        new HttpRequest2(url, new JSONObject(), new RequestCallback(this)).send();
    }
}
