/*
 * Declares string and long reads and writes by key, plus two removal methods, leaving storage and
 * missing-key results to implementations.
 */
package app.ui;

public interface KeyValueStore2 {
    void delete(String key);

    String getString(String key);

    String getValue(String key);

    void putString(String key, String value);

    void remove(String key);

    void putValue(String key, String value);

    long getLong(String key);

    void putLong(String key, long value);
}
