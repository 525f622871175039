package app.ui;

// Where the network check was opened from; the starter may name one in its intent.
public enum EntryType {
    OUTER_FUNC
}
