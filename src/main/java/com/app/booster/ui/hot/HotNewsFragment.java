/*
 * Hosts a result page: it reads its launch arguments from its Bundle in onCreate, then, once its
 * view exists, creates one child page from those same values and puts it in the result container
 * through the child fragment manager. The child is OrganHotNewsFragment when pageFrom is not
 * "msah_n" and BoostApplication.isAdOrganEnabled() is true, and IbuHotNewsFragment otherwise. Back
 * presses reach the child through consumeBackPress when the child implements BackPressHandler.
 * onCreate must run before onViewCreated, because the child is built from the fields that
 * loadArguments fills.
 */
package com.app.booster.ui.hot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.databinding.FragmentHotNewsBinding;

import ydc.BackPressHandler;

/**
 * 热点新闻combo页面
 */
public class HotNewsFragment extends Fragment implements BackPressHandler {

    /**
     * Keys under which newInstance stores each argument and loadArguments reads it back; a key
     * must be the same string in both places or the value is read as its default.
     */
    private static final String KEY_IS_NEED_STATUS_BAR = "bundle_key_param_is_need_status_bar";
    private static final String KEY_IS_NEED_ADD_AD = "bundle_key_param_is_need_add_ad";
    private static final String KEY_IS_FROM_LOCK = "bundle_key_param_is_from_lock";
    private static final String KEY_IS_HAS_CLEAN_DATA = "bundle_key_param_is_has_clean_data";
    private static final String KEY_RESULT_SHOW_CLEAN_TEXT = "bundle_key_param_result_show_clean_text";
    private static final String KEY_RESULT_SHOW_CLEAN_DESC = "bundle_key_param_result_show_clean_desc";
    private static final String KEY_PAGE_FROM = "bundle_key_param_page_from";
    private static final String KEY_NUMBER_TEXT = "bundle_key_param_number_text";
    private static final String KEY_TITLE = "bundle_key_param_title";
    private static final String KEY_TOOLBAR_COLOR = "bundle_key_param_toolbar_color";
    private static final String KEY_ICON_RES_ID = "bundle_key_param_icon_res_id";

    private FragmentHotNewsBinding binding;

    /**
     * Static, so one value is shared by every instance; onCreate appends "-" plus pageFrom to it
     * each time an instance is created.
     */
    public static String logTag = HotNewsFragment.class.getSimpleName();

    public static int lastPageIndex = 0;
    public static int lastPageCount = 0;

    private boolean needStatusBar = false;
    private boolean needAddAd = false;
    private boolean hasCleanData = false;
    private boolean fromLock = false;
    private String resultShowCleanText = "";
    private String resultShowCleanDesc = "";
    private String pageFrom = "";
    private String numberText = "";
    private String title;
    private int toolbarColor;

    /**
     * The child page created in onViewCreated. It stays null until then, so consumeBackPress
     * returns false before the view is built.
     */
    private Fragment resultFragment;
    private int iconResId;

    /**
     * Without arguments every field keeps its initial value: false flags, empty strings, a null
     * title and zero for the color and icon. With arguments, a missing string key yields null and
     * a missing int key yields 0.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            needStatusBar = getArguments().getBoolean(KEY_IS_NEED_STATUS_BAR);
            fromLock = getArguments().getBoolean(KEY_IS_FROM_LOCK);
            needAddAd = getArguments().getBoolean(KEY_IS_NEED_ADD_AD);
            hasCleanData = getArguments().getBoolean(KEY_IS_HAS_CLEAN_DATA);
            resultShowCleanText = getArguments().getString(KEY_RESULT_SHOW_CLEAN_TEXT);
            resultShowCleanDesc = getArguments().getString(KEY_RESULT_SHOW_CLEAN_DESC);
            pageFrom = getArguments().getString(KEY_PAGE_FROM);
            numberText = getArguments().getString(KEY_NUMBER_TEXT);
            title = getArguments().getString(KEY_TITLE);
            toolbarColor = getArguments().getInt(KEY_TOOLBAR_COLOR);
            iconResId = getArguments().getInt(KEY_ICON_RES_ID);
            onArgsLoaded();
        }
    }

    /**
     * @param needStatusBar   是否需要占位状态栏
     * @param hasCleanData    是否已清理数据
     * @param resultShowCleanText 清理数据展示
     * @param numberText      数字文案
     * @param pageFrom        页面来源
     */
    public static HotNewsFragment newInstance(boolean needStatusBar, boolean fromLock, boolean needAddAd, boolean hasCleanData,
                                              String resultShowCleanText, String numberText, String resultShowCleanDesc, String pageFrom, int resId, String title, @ColorInt int color) {
        // Every value travels in the Bundle and is passed on unchanged to the child
        // page chosen in onViewCreated.
        HotNewsFragment fragment = new HotNewsFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_NEED_STATUS_BAR, needStatusBar);
        args.putBoolean(KEY_IS_FROM_LOCK, fromLock);
        args.putBoolean(KEY_IS_NEED_ADD_AD, needAddAd);
        args.putBoolean(KEY_IS_HAS_CLEAN_DATA, hasCleanData);
        args.putString(KEY_RESULT_SHOW_CLEAN_TEXT, resultShowCleanText);
        args.putString(KEY_NUMBER_TEXT, numberText);
        args.putString(KEY_RESULT_SHOW_CLEAN_DESC, resultShowCleanDesc);
        args.putString(KEY_PAGE_FROM, pageFrom);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TOOLBAR_COLOR, color);
        args.putInt(KEY_ICON_RES_ID, resId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only after loadArguments has read a non-null Bundle; the body is empty.
     */
    private void onArgsLoaded() {

    }

    @Override
    public boolean consumeBackPress() {
        // The back press is consumed only if the child both implements BackPressHandler and
        // returns true from it; otherwise the activity handles it.
        if (resultFragment instanceof BackPressHandler) {
            return ((BackPressHandler) resultFragment).consumeBackPress();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        // pageFrom is read first by loadArguments, so the tag gets the caller's page source, or
        // "null" when the argument was stored as null.
        logTag = logTag + "-" + pageFrom;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHotNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // TextUtils.equals treats a null pageFrom as not equal to "msah_n", so a null source still
        // reaches the ad check. Both branches pass the same argument values in the same order.
        if (!TextUtils.equals("msah_n", pageFrom) && BoostApplication.isAdOrganEnabled()) {
            resultFragment = OrganHotNewsFragment.newInstance(needStatusBar, fromLock, needAddAd, hasCleanData, resultShowCleanText,
                    numberText, resultShowCleanDesc, pageFrom, iconResId, title, toolbarColor);
        } else {
            resultFragment = IbuHotNewsFragment.newInstance(needStatusBar, fromLock, needAddAd, hasCleanData, resultShowCleanText, numberText
                    , resultShowCleanDesc, pageFrom, iconResId, title, toolbarColor);
        }
        // replace removes any child already in result_container, including one restored after
        // recreation, so only the newly built page remains. commitAllowingStateLoss does not throw
        // if the transaction runs after the host's state has been saved.
        transaction.replace(R.id.result_container, resultFragment).commitAllowingStateLoss();
    }

}
