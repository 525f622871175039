package app.ui;

// A record RecordDatabase keeps a status and a time for, found by its name, version and key together.
public class CacheRecord {
    private final String name;
    private final int version;
    private final String key;

    public CacheRecord(String name, int version, String key) {
        this.name = name;
        this.version = version;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }
}
