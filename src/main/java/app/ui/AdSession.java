package app.ui;

// The ad slot the current page shows; a page leaving for another tool releases it.
public class AdSession {
    private static final AdSession INSTANCE = new AdSession();
    private String current;

    public static AdSession getInstance() {
        return INSTANCE;
    }

    public String getCurrent() {
        return current;
    }
}
