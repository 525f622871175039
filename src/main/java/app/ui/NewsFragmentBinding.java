package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.booster.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class NewsFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout clockHeader;

    @NonNull
    public final TextView clockText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout collapsedBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout exitMenu;

    @NonNull
    public final FrameLayout feedAdContainer;

    @NonNull
    public final LinearLayout headerInfo;

    @NonNull
    public final FrameLayout headerRoot;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final LinearLayout permissionTipLayout;

    @NonNull
    public final TextView permissionTipText;

    @NonNull
    public final LinearLayout recommendCard;

    @NonNull
    public final View recommendCardBottom;

    @NonNull
    public final LinearLayout resultHeader;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final View statusBarSpace;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView weekText;

    private NewsFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout clockHeader, @NonNull TextView clockText, @NonNull ImageView closeButton, @NonNull LinearLayout collapsedBar, @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull TextView dateText, @NonNull LinearLayout exitMenu, @NonNull FrameLayout feedAdContainer, @NonNull LinearLayout headerInfo, @NonNull FrameLayout headerRoot, @NonNull ImageView moreButton, @NonNull LinearLayout permissionTipLayout, @NonNull TextView permissionTipText, @NonNull LinearLayout recommendCard, @NonNull View recommendCardBottom, @NonNull LinearLayout resultHeader, @NonNull TextView resultTitle, @NonNull CoordinatorLayout rootLayout, @NonNull View statusBarSpace, @NonNull TabLayout tabLayout, @NonNull TitleBarBinding titleBar, @NonNull RelativeLayout topBar, @NonNull ViewPager viewPager, @NonNull TextView weekText) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.appBarLayout = appBarLayout;
        this.clockHeader = clockHeader;
        this.clockText = clockText;
        this.closeButton = closeButton;
        this.collapsedBar = collapsedBar;
        this.collapsingLayout = collapsingLayout;
        this.dateText = dateText;
        this.exitMenu = exitMenu;
        this.feedAdContainer = feedAdContainer;
        this.headerInfo = headerInfo;
        this.headerRoot = headerRoot;
        this.moreButton = moreButton;
        this.permissionTipLayout = permissionTipLayout;
        this.permissionTipText = permissionTipText;
        this.recommendCard = recommendCard;
        this.recommendCardBottom = recommendCardBottom;
        this.resultHeader = resultHeader;
        this.resultTitle = resultTitle;
        this.rootLayout = rootLayout;
        this.statusBarSpace = statusBarSpace;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.topBar = topBar;
        this.viewPager = viewPager;
        this.weekText = weekText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.clock_header;
            LinearLayout clockHeader = (LinearLayout) rootView.findViewById(id);
            if (clockHeader == null) {
                break missingId;
            }

            id = R.id.clock_text;
            TextView clockText = (TextView) rootView.findViewById(id);
            if (clockText == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = (ImageView) rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.collapsed_bar;
            LinearLayout collapsedBar = (LinearLayout) rootView.findViewById(id);
            if (collapsedBar == null) {
                break missingId;
            }

            id = R.id.collapsing_layout;
            CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
            if (collapsingLayout == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = (TextView) rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.exit_menu;
            LinearLayout exitMenu = (LinearLayout) rootView.findViewById(id);
            if (exitMenu == null) {
                break missingId;
            }

            id = R.id.feed_ad_container;
            FrameLayout feedAdContainer = (FrameLayout) rootView.findViewById(id);
            if (feedAdContainer == null) {
                break missingId;
            }

            id = R.id.header_info;
            LinearLayout headerInfo = (LinearLayout) rootView.findViewById(id);
            if (headerInfo == null) {
                break missingId;
            }

            id = R.id.header_root;
            FrameLayout headerRoot = (FrameLayout) rootView.findViewById(id);
            if (headerRoot == null) {
                break missingId;
            }

            id = R.id.more_button;
            ImageView moreButton = (ImageView) rootView.findViewById(id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.permission_tip_layout;
            LinearLayout permissionTipLayout = (LinearLayout) rootView.findViewById(id);
            if (permissionTipLayout == null) {
                break missingId;
            }

            id = R.id.permission_tip_text;
            TextView permissionTipText = (TextView) rootView.findViewById(id);
            if (permissionTipText == null) {
                break missingId;
            }

            id = R.id.recommend_card;
            LinearLayout recommendCard = (LinearLayout) rootView.findViewById(id);
            if (recommendCard == null) {
                break missingId;
            }

            id = R.id.recommend_card_bottom;
            View recommendCardBottom = (View) rootView.findViewById(id);
            if (recommendCardBottom == null) {
                break missingId;
            }

            id = R.id.result_header;
            LinearLayout resultHeader = (LinearLayout) rootView.findViewById(id);
            if (resultHeader == null) {
                break missingId;
            }

            id = R.id.result_title;
            TextView resultTitle = (TextView) rootView.findViewById(id);
            if (resultTitle == null) {
                break missingId;
            }

            id = R.id.status_bar_space;
            View statusBarSpace = (View) rootView.findViewById(id);
            if (statusBarSpace == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            id = R.id.top_bar;
            RelativeLayout topBar = (RelativeLayout) rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.week_text;
            TextView weekText = (TextView) rootView.findViewById(id);
            if (weekText == null) {
                break missingId;
            }

            return new NewsFragmentBinding((CoordinatorLayout) rootView, adContainer, appBarLayout, clockHeader, clockText, closeButton, collapsedBar, collapsingLayout, dateText, exitMenu, feedAdContainer, headerInfo, headerRoot, moreButton, permissionTipLayout, permissionTipText, recommendCard, recommendCardBottom, resultHeader, resultTitle, (CoordinatorLayout) rootView, statusBarSpace, tabLayout, binding_titleBar, topBar, viewPager, weekText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
