package app.ui;

// A notification the app caught and stored: key is the package that posted it.
public class AppNotice {
    public String key;
    public String title;
    public long time;
}
