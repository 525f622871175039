/*
 * Serves the pages of a tabbed news screen, one page per channel, creating each page the first
 * time the pager asks for it. The constructor copies the channel list and pairs every channel with
 * an empty fragment slot. getItem fills a slot with a NewsListFragment on first request and
 * returns the cached one afterwards. The short-video channel instead always gets one shared
 * CustomizeTinyVideoFragment. singlePageMode and sourceTag are read only when a list fragment is
 * created, so setSinglePageMode and mapSourceTag must run before pages are requested to take
 * effect.
 */
package com.app.booster.ui.hot.adapter;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.booster.ui.CustomizeTinyVideoFragment;
import com.app.booster.ui.hot.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

import ydc.NewsChannel;

public class NewsFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "NewsFragmentAdapter";

    private final List<NewsChannel> channels = new ArrayList<>();
    /**
     * Parallel to channels, with the same order and size. The second element stays null until
     * getItem creates that page's fragment.
     */
    private final List<Pair<NewsChannel, Fragment>> channelFragments = new ArrayList<>();

    /**
     * Created on first use and returned for every short-video position.
     */
    private Fragment shortVideoFragment;
    private boolean singlePageMode = false;
    private String sourceTag = "";
    private boolean pendingRefresh = false;
    public Activity activity;

    public NewsFragmentAdapter(@NonNull FragmentManager fm, int behaviour, List<NewsChannel> channels) {
        super(fm, behaviour);
        // Copies the references, so later changes to the caller's list do not change the page
        // count.
        this.channels.clear();
        this.channels.addAll(channels);
        for (NewsChannel channel : this.channels) {
            this.channelFragments.add(Pair.create(channel, null));
        }
    }

    private Fragment getShortVideoFragment() {
        if (shortVideoFragment == null) {
            shortVideoFragment = new CustomizeTinyVideoFragment();
        }
        return shortVideoFragment;
    }

    @Override
    public int getCount() {
        // In single-page mode the pager sees one page, so only position 0 is ever requested.
        return this.singlePageMode ? 1 : channels.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Pair<NewsChannel, Fragment> pair = this.channelFragments.get(position);
        NewsChannel channel = pair.first;
        // The short-video channel bypasses the cache in channelFragments, and its slot there stays
        // null.
        if (channel == NewsChannel.CHANNEL_SHORT_VIDEO) {
            return getShortVideoFragment();
        }
        // News list fragments are created lazily and cached per position
        if (pair.second == null) {
            // singlePageMode and sourceTag are passed by value here. A later setter call does not
            // reach fragments that already exist.
            NewsListFragment fragment = NewsListFragment.newInstance(channel.channelId, channel.title, true, this.singlePageMode, this.sourceTag, position);
            this.channelFragments.set(position, Pair.create(channel, fragment));
        }
        return this.channelFragments.get(position).second;
    }

    // Maps the caller's "_r" source tag to the matching "_n" tag; unknown sources fall back to "msah_n"
    public void mapSourceTag(String source) {
        if ("csa_r".equals(source)) {
            sourceTag = "csa_n";
        } else if ("bsa_r".equals(source)) {
            sourceTag = "bsa_n";
        } else if ("msa_r".equals(source)) {
            sourceTag = "msa_n";
        } else if ("psa_r".equals(source)) {
            sourceTag = "psa_n";
        } else if ("nsa_r".equals(source)) {
            sourceTag = "nsa_n";
        } else if ("lssa_r".equals(source)) {
            sourceTag = "lssa_n";
        } else if ("wx_csa_r".equals(source)) {
            sourceTag = "wx_csa_n";
        } else if ("sv_csa_r".equals(source)) {
            sourceTag = "sv_csa_n";
        } else {
            // Example: "wx_csa_r" becomes "wx_csa_n". A null source also lands here, because
            // "csa_r".equals(null) and the other checks are false, so sourceTag becomes "msah_n".
            sourceTag = "msah_n";
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSinglePageMode(boolean singlePageMode) {
        this.singlePageMode = singlePageMode;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }
}
