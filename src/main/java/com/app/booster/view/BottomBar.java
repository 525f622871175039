package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.OnTabSelectedListener;
import app.ui.TabBadge;

/** The main screen's tab bar: a row of {@link BottomBarTab}s, one selected at a time. */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentTab = -1;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomBarTab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(v -> setCurrentTab(position));
        if (currentTab < 0) {
            currentTab = position;
        }
        tab.setSelected(position == currentTab);
    }

    public BottomBarTab getTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    /** Selects the tab at position and tells the listener, when it is not the selected one already. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.size() || position == currentTab) {
            return;
        }
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows unseenCount on the badge tab (TabBadge.badgeTabIndex). */
    public void setBadge(int unseenCount) {
        BottomBarTab tab = getTab(TabBadge.badgeTabIndex);
        if (tab != null) {
            tab.setBadge(unseenCount);
        }
    }
}
