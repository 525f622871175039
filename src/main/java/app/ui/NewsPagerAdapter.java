/*
 * Supplies the pager's fragments, one page per channel. Each news list fragment is created on the
 * first getItem call for its position and then cached next to its channel. Every short-video
 * channel maps to one shared video fragment. In single-fragment mode getCount reports 1, so only
 * position 0 is asked for. The single-mode flag and the source filter are read when a fragment is
 * created, so they must be set before the pager first requests that position.
 */
package app.ui;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.booster.ui.hot.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    private static final String CHANNEL_TAG = StringDecoder.decode("");
    private Fragment shortVideoFragment;
    /**
     * Holds the channel list; getCount uses its size, and it keeps the same order as
     * channelFragments.
     */
    private final List<ChannelType> channels = new ArrayList();
    /**
     * One entry per channel in the same order, starting with a null fragment that getItem fills in
     * on first use.
     */
    private final List<Pair<ChannelType, Fragment>> channelFragments = new ArrayList<>();
    private boolean singleFragmentMode = false;
    private String sourceFilter = "";
    private boolean refreshEnabled = false;
    public Activity hostActivity;

    public NewsPagerAdapter(@NonNull FragmentManager fm, int behavior, List<ChannelType> channelTypes) {
        super(fm, behavior);
        channels.clear();
        channels.addAll(channelTypes);
        for (ChannelType type : channels) {
            channelFragments.add(Pair.create(type, null));
        }
    }

    /**
     * Created on first use and reused afterwards, so every short-video position shares one
     * instance.
     */
    private Fragment getShortVideoFragment() {
        if (shortVideoFragment == null) {
            shortVideoFragment = new VideoFragment();
        }
        return shortVideoFragment;
    }

    @Override
    public int getCount() {
        if (singleFragmentMode) {
            return 1;
        }
        return channels.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // position must be a valid index into the channel list, otherwise get throws
        // IndexOutOfBoundsException.
        Pair<ChannelType, Fragment> entry = channelFragments.get(position);
        ChannelType type = entry.first;
        // Short-video channels never go into the cache list; they always return the shared
        // fragment.
        if (type == ChannelType.CHANNEL_SHORT_VIDEO) {
            return getShortVideoFragment();
        }
        // Created only on the first request. Later calls return the same instance, so argument
        // changes made afterwards do not reach it.
        if (entry.second == null) {
            NewsListFragment fragment = NewsListFragment.newInstance(
                    type.channelId, type.title, true, singleFragmentMode, sourceFilter, position);
            channelFragments.set(position, Pair.create(type, fragment));
        }
        return channelFragments.get(position).second;
    }

    /**
     * Matches the filter against a chain of decoded constants and stores the decoded result. Only
     * fragments created after this call see the new value.
     */
    public void setSourceFilter(String filter) {
        String decodedFilter;
        if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else if (StringDecoder.decode("").equals(filter)) {
            decodedFilter = "";
        } else {
            decodedFilter = "";
        }
        sourceFilter = StringDecoder.decode(decodedFilter);
    }

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    /**
     * Changes what getCount returns, and also the flag passed to fragments created from then on.
     */
    public void setSingleFragmentMode(boolean enabled) {
        singleFragmentMode = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }
}
