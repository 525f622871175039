/*
 * Shows native and banner ads in a caller-supplied container through the AdSdk provider, and logs
 * each lifecycle step against adPlacement. The first onResume of an instance sends three analytics
 * reports. A banner click sets adClicked through AdCallback; the next onResume clears the flag and
 * calls onAdFinished, which notifies the OnAdFinishedListener. Set adPlacement before the fragment
 * is created, because onCreate and the later logs and reports read it.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 广告Fragment
 */
public class AdFragment extends Fragment {
  /**
   * Set by the caller; while it is null the logs show the text "null" and the reports receive
   * null.
   */
  public String adPlacement;
  /**
   * Set by AdCallback.onAdClicked and cleared on the next onResume.
   */
  public boolean adClicked;
  public final String logTag;
  private OnAdFinishedListener dismissListener;
  /**
   * Guard kept per instance, so a re-created fragment sends the first-resume reports again.
   */
  private boolean analyticsSent;

  public AdFragment() {
    // getClass() gives the runtime class, so each subclass gets its own tag.
    logTag = OrderLauncher.TAG + StringDecoder.decode("")
             + AdFragment.class.getSimpleName() + StringDecoder.decode("")
             + getClass().getSimpleName();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement);
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement);
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement);
    if (!analyticsSent) {
      EventTracker.reportSimpleD(adPlacement);
      EventTracker.reportWithOne(adPlacement);
      EventTracker.reportTriple(adPlacement,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
      analyticsSent = true;
    }

    // The flag must be cleared before onAdFinished runs, because onAdFinished calls the listener
    // only when adClicked is false; swapping these two lines would swallow the callback.
    if (adClicked) {
      adClicked = false;
      onAdFinished();
    }
  }

  /**
   * Logs the state, then calls the listener only when one is set and no click is pending; while
   * adClicked is still true it does nothing more.
   */
  public void onAdFinished() {
    Logger.logInfo(logTag, StringDecoder.decode("") + adPlacement +
                           StringDecoder.decode("") + adClicked);
    if (dismissListener != null) {
      if (!adClicked) {
        dismissListener.onFinished();
      }
    }
  }

  /**
   * 设置广告关闭监听器
   */
  public void setOnAdFinishedListener(OnAdFinishedListener listener) {
    this.dismissListener = listener;
  }

  /**
   * 显示原生广告
   */
  public void showNativeAd(String unitId, ViewGroup container, String top) {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call the
    // show methods only while attached.
    AdSdk.AdProvider provider = AdSdk.getInstance(requireActivity()).getAdProvider();
    if (provider != null && container != null) {
      container.setVisibility(View.VISIBLE);
      provider.showInterstitial(
              requireActivity(),
              unitId,
              container,
              false,
              top,
              new BaseAdActivity.AdCallback<>((BaseAdActivity) requireActivity(), unitId),
              adPlacement);
    }
  }

  /**
   * 显示横幅广告
   */
  public void showBannerAd(final String unitId, ViewGroup adContainer, String position) {
    AdSdk.AdProvider provider = AdSdk.getInstance(requireActivity()).getAdProvider();
    if (provider != null && adContainer != null) {
      adContainer.setVisibility(View.VISIBLE);
      provider.showBanner(requireActivity(), adContainer, unitId, position + StringDecoder.decode(""),
                          null, new AdCallback(this));
    }
  }

  public interface OnAdFinishedListener {

    void onFinished();
  }

  /**
   * Holds the fragment weakly so a pending SDK callback does not keep it in memory; only
   * onAdClicked acts, and every other callback is empty.
   */
  public static class AdCallback implements AdSdk.RewardListener {
    private final WeakReference<AdFragment> ownerRef;

    public AdCallback(AdFragment fragment) {
      this.ownerRef = new WeakReference<>(fragment);
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdClicked() {
      AdFragment fragment = ownerRef.get();
      // If the fragment has already been collected, the click is dropped without a report.
      if (fragment != null) {
        fragment.adClicked = true;
        EventTracker.reportTriple(
                fragment.adPlacement,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
      }
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onAdShowFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onVideoPlayFinished(boolean isVideoAd) {

    }
  }
}
