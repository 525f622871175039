package app.ui;

// Posted on the event bus when the news page asks the list at a tab position to refresh.
public class ChannelRefreshEvent {
    private final int position;

    public ChannelRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
