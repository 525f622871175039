package app.ui;

import java.util.Arrays;
import java.util.List;

// The channels the news page shows as tabs, in order.
public class NewsChannels {
    public static final List<ChannelType> channels = Arrays.asList(
            ChannelType.CHANNEL_RECOMMEND, ChannelType.CHANNEL_STORY, ChannelType.CHANNEL_SHORT_VIDEO);
}
