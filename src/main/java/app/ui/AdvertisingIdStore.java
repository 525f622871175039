/*
 * Reads and writes one advertising ID string through a static PrefStore. The same constant names
 * the store and the key, and a missing value reads as an empty string.
 */
package app.ui;

public class AdvertisingIdStore
{
    private static final String ADVERTISING_ID_KEY = "google_advertising_id";
    private static PrefStore store = new PrefStore(ADVERTISING_ID_KEY);

    public static String getAdvertisingId()
    {
        return store.getString(ADVERTISING_ID_KEY, "");
    }

    public static void setAdvertisingId(String id)
    {
        store.putString(ADVERTISING_ID_KEY, id);
    }
}
