package app.ui;

// A list entry with a state (RunningAppInfo: cleaning progress) that may be locked against changes
public interface StatefulItem {
    void setState(int state);

    int getState();

    boolean isUnlocked();
}
