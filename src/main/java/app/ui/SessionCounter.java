package app.ui;

/**
 * The type Session counter.
 */
public class SessionCounter {

    /**
     * Instantiates a new Session counter.
     */
    public SessionCounter() {
    }

    private int count;

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    private long timestamp;

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Sets timestamp.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * To string string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + count + StringDecoder.decode("") + timestamp + "}";
    }
}
