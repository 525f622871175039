package app.ui;

// Where the lock screen of LockerService stands.
public enum LockState {
    HIDDEN,
    SHOWING,
    SHOWN
}
