package app.ui;

/**
 * The ad slot the cleaning screens (junk clean, CPU cool) request for their result page.
 */
public class AdPlacements {
    private static final AdPlacements INSTANCE = new AdPlacements();

    private final String placementId = StringDecoder.decode("");

    public static AdPlacements getInstance() {
        return INSTANCE;
    }

    public String getPlacementId() {
        return placementId;
    }
}
