package app.ui;

/**
 * A compact image fingerprint: 64-bit average hash and the mean brightness it was taken against.
 */
public class ImageHash {
    public long hash;
    public double value;

    public ImageHash(long hash, double value) {
        this.hash = hash;
        this.value = value;
    }
}
