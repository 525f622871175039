package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 埋点Fragment
 * Also drives the page hooks that subclasses override: the show hooks (onShow, onVisible,
 * onFragmentVisible, onResumeUi; onFirstShow/onContentReady the first time, onReload after),
 * the hide hooks (onHide, onPauseUi) and the layout hooks run once the view exists (initViews,
 * onBindViews, applyLayoutMode, refreshLayout).
 */
public abstract class BaseFragment2 extends Fragment {
  public static final String eventCategory = StringDecoder.decode("");
  public static final String eventAction = StringDecoder.decode("");
  public final String logTag;

  private boolean shown;
  private boolean firstShown;

  public BaseFragment2() {
    super();
    logTag = getClass().getSimpleName();
  }

  private void resetState() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    ClickGuard.reset();
  }

  @Override
  public void onPause() {
    super.onPause();
    resetState();
    MobclickAgent.onPageEnd(this.getTag());
    dispatchHide();
  }

  @Override
  public void onResume() {
    super.onResume();
    resetState();
    MobclickAgent.onPageStart(this.getTag());
    Logger.logVerbose(StringDecoder.decode(""),
                      this.getClass().getSimpleName() + StringDecoder.decode(""));
    if (getActivity().getClass().getSimpleName().equals(StringDecoder.decode(""))) {
      UsageReporter.getInstance(getActivity().getApplicationContext()).saveString(StringDecoder.decode(""), getPageName());
    }
    if (!isHidden() && getUserVisibleHint()) {
      dispatchShow();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      dispatchHide();
    } else if (isResumed()) {
      dispatchShow();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isResumed()) {
      return;
    }
    if (isVisibleToUser && !isHidden()) {
      dispatchShow();
    } else {
      dispatchHide();
    }
  }

  private void dispatchShow() {
    if (shown) {
      return;
    }
    shown = true;
    if (!firstShown) {
      firstShown = true;
      onFirstShow();
      onContentReady();
    } else {
      onReload();
    }
    onShow();
    onVisible();
    onFragmentVisible();
    onResumeUi();
    scheduleAutoExpand();
    trackShow();
  }

  private void dispatchHide() {
    if (!shown) {
      return;
    }
    shown = false;
    onHide();
    onPauseUi();
    trackHide();
  }

  public void onShow() {
  }

  public void onVisible() {
  }

  public void onFragmentVisible() {
  }

  public void onResumeUi() {
  }

  public void onFirstShow() {
  }

  public void onContentReady() {
  }

  public void onReload() {
  }

  public void scheduleAutoExpand() {
  }

  public void onHide() {
  }

  public void onPauseUi() {
  }

  public void initViews() {
  }

  public void onBindViews() {
  }

  public void applyLayoutMode() {
  }

  public void refreshLayout() {
  }

  public void trackShow() {
    Logger.logVerbose(StringDecoder.decode(""),
                      this.getClass().getSimpleName() + StringDecoder.decode(""));
  }

  public void trackHide() {
    Logger.logVerbose(StringDecoder.decode(""),
                      this.getClass().getSimpleName() + StringDecoder.decode(""));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.logVerbose(StringDecoder.decode(""),
                      this.getClass().getSimpleName() + StringDecoder.decode(""));
    initViews();
    onBindViews();
    applyLayoutMode();
    refreshLayout();
  }

  public String getPageName() {
    return getPageId();
  }

  public String getPageId() {
    return getPageKey();
  }

  public String getPageKey() {
    return logTag;
  }
}
