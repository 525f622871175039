package app.ui;

// One finished check of the network detector: value is true when the check passed.
public class DetectionResult {
    public Object value;

    public DetectionResult(Object value) {
        this.value = value;
    }
}
