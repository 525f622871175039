package app.ui;

/**
 * The app's own ad slots served through {@link AdManager}.
 */
public enum AdSlot {
    MAIN(StringDecoder.decode("")),
    SPLAH_RISK(StringDecoder.decode(""));

    private final String slotId;

    AdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
