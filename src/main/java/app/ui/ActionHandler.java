package app.ui;

// A rule checked against a submitted SyncHandler event of its own type (FileChecksumRule):
// verify answers 1 when the event passes, 0 when it does not.
public interface ActionHandler {
    String getRuleId();

    int verify(SyncHandler.SyncEvent params);
}
