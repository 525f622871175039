package app.ui;

/**
 * An {@link AdError} as handed to the load/render failure callbacks of {@link AdLoadListener2}.
 */
public class AdLoadError extends AdError {

    public AdLoadError(AdError error) {
        super(error.getCode(), error.getMessage());
    }
}
