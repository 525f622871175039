package app.ui;

// Posted when the phone-state permission was granted or denied
public class PermissionChangedEvent {
    public final boolean granted;

    public PermissionChangedEvent(boolean granted) {
        this.granted = granted;
    }
}
