package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

// The shared result page every tool ends on, and the main screen's Hot tab (the twin is
// com.app.booster.ui.hot.HotNewsFragment): it hosts the "try next tool" card page
// (ResultCardFragment) when the organic result is enabled, else the news page (NewsFragment),
// passing its eleven arguments on unchanged. It also keeps the news reading counters.
public class ReadTracker extends Fragment {
    private static final String KEY_NEED_STATUS_BAR = "read_tracker_need_status_bar";
    private static final String KEY_FROM_LOCK = "read_tracker_from_lock";
    private static final String KEY_NEED_ADD_AD = "read_tracker_need_add_ad";
    private static final String KEY_HAS_CLEAN_DATA = "read_tracker_has_clean_data";
    private static final String KEY_CLEAN_TEXT = "read_tracker_clean_text";
    private static final String KEY_NUMBER_TEXT = "read_tracker_number_text";
    private static final String KEY_CLEAN_DESC = "read_tracker_clean_desc";
    private static final String KEY_PAGE_FROM = "read_tracker_page_from";
    private static final String KEY_ICON = "read_tracker_icon";
    private static final String KEY_TITLE = "read_tracker_title";
    private static final String KEY_TOOLBAR_COLOR = "read_tracker_toolbar_color";

    public static int newsReadCount = 0;
    public static int newsClickCount = 0;
    public static int maxReadPosition = 0;
    public static int readChannelPosition = 0;

    private Fragment resultFragment;

    public static ReadTracker newInstance(boolean needStatusBar, boolean fromLock, boolean needAddAd, boolean hasCleanData,
                                          String cleanText, String numberText, String cleanDesc, String pageFrom,
                                          int iconRes, String title, @ColorInt int toolbarColor) {
        ReadTracker fragment = new ReadTracker();
        Bundle args = new Bundle();
        args.putBoolean(KEY_NEED_STATUS_BAR, needStatusBar);
        args.putBoolean(KEY_FROM_LOCK, fromLock);
        args.putBoolean(KEY_NEED_ADD_AD, needAddAd);
        args.putBoolean(KEY_HAS_CLEAN_DATA, hasCleanData);
        args.putString(KEY_CLEAN_TEXT, cleanText);
        args.putString(KEY_NUMBER_TEXT, numberText);
        args.putString(KEY_CLEAN_DESC, cleanDesc);
        args.putString(KEY_PAGE_FROM, pageFrom);
        args.putInt(KEY_ICON, iconRes);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TOOLBAR_COLOR, toolbarColor);
        fragment.setArguments(args);
        return fragment;
    }

    // The back press goes to the hosted page first; false leaves it to the host activity.
    public boolean handleBack() {
        return resultFragment instanceof Cancellable && ((Cancellable) resultFragment).isCancelled();
    }

    public boolean handleBackPressed() {
        return handleBack();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        boolean needStatusBar = args.getBoolean(KEY_NEED_STATUS_BAR);
        boolean fromLock = args.getBoolean(KEY_FROM_LOCK);
        boolean needAddAd = args.getBoolean(KEY_NEED_ADD_AD);
        boolean hasCleanData = args.getBoolean(KEY_HAS_CLEAN_DATA);
        String cleanText = args.getString(KEY_CLEAN_TEXT);
        String numberText = args.getString(KEY_NUMBER_TEXT);
        String cleanDesc = args.getString(KEY_CLEAN_DESC);
        String pageFrom = args.getString(KEY_PAGE_FROM);
        int iconRes = args.getInt(KEY_ICON);
        String title = args.getString(KEY_TITLE);
        int toolbarColor = args.getInt(KEY_TOOLBAR_COLOR);
        if (BoostApplication.isAdOrganEnabled()) {
            resultFragment = ResultCardFragment.newInstance(needStatusBar, fromLock, needAddAd, hasCleanData, cleanText,
                    numberText, cleanDesc, pageFrom, iconRes, title, toolbarColor);
        } else {
            resultFragment = NewsFragment.newInstance(needStatusBar, fromLock, needAddAd, hasCleanData, cleanText,
                    numberText, cleanDesc, pageFrom, iconRes, title, toolbarColor);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.result_container, resultFragment).commitAllowingStateLoss();
    }
}
