package app.ui;

// A news channel of the feed: the content SDK's channel id (CpuAdLoader loads by it) and the tab title.
public enum ChannelType {
    CHANNEL_RECOMMEND(1022, "Recommended"),
    CHANNEL_STORY(1033, "Stories"),
    CHANNEL_SHORT_VIDEO(1085, "Short videos");

    public final int channelId;
    public final String title;

    ChannelType(int channelId, String title) {
        this.channelId = channelId;
        this.title = title;
    }
}
