/*
 * Abstract host that ends its screen with either a full-screen interstitial or an inline
 * SceneResultFragment, depending on the fullScreen argument. onCreate reads the arguments, picks
 * delayMillis and registers a back callback. onViewCreated runs checkAndLoadAd for an inline
 * native ad in the non-full-screen case, and the first onResume calls the subclass's loadAd.
 * scheduleAd and showFallbackFragment post delayed messages to AdHandler, which turns them into
 * showFallbackFragment, showFullScreenAd, onAdFinished or finishing the activity. AdLoadListener
 * closes the activity after the interstitial closes or fails, and counts full-screen shows in
 * AppConfig.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 广告容器 Fragment
 * 根据 fullScreen 参数确定显示全屏广告还是占位符组件
 */
public abstract class AdHostFragment extends Fragment {
  /**
   * Bundle keys read in onCreate: A gives placement, B gives adUnitId and C gives allowSkip.
   */
  public static final String PLACEMENT_KEY_A = StringDecoder.decode("");
  public static final String PLACEMENT_KEY_B = StringDecoder.decode("");
  public static final String PLACEMENT_KEY_C = StringDecoder.decode("");
  private static final String TAG = AdHostFragment.class.getSimpleName();
  // handle msg
  private static final int MSG_FINISH_ACTIVITY = 454;
  public static final int MSG_SHOW_AD = 455;
  private static final int MSG_AFTER_AD = 456;
  public static final int MSG_RELOAD_AD = 457;
  /**
   * Overwritten in onCreate with 0 or 2000, then used as the delay for each message scheduleAd
   * posts.
   */
  public int delayMillis = 2000;
  public final AdHandler handler = new AdHandler(this);
  public boolean fullScreen;
  public AppConfig.AbStyle adListener;
  public boolean allowSkip;
  /**
   * Makes loadAd run on the first onResume only, not on every return to the screen.
   */
  private boolean firstResume = true;
  /**
   * Set by the runnable that scheduleAd posts, delayMillis after scheduling.
   */
  public boolean timedOut = false;
  public String adUnitId;
  public String placement;
  public String adKey;
  /**
   * Copy of adKey taken in the full-screen branch of scheduleAd; showBannerAd and the show report
   * in AdLoadListener read it, and it stays null until that branch runs.
   */
  public String lastAdKey;


  public AdHostFragment() {
  }

  public abstract FrameLayout getAdContainer();

  public abstract String getAdUnitKey();


  @Override
  public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    checkAndLoadAd();
  }

  /**
   * 创建广告监听器
   */
  public AdSdk.RewardListener createAdListener() {
    return null;
  }

  public void checkAndLoadAd() {
    // 如果 fullScreen 为 false，忽略插屏广告
    AdSdk sdk = AdSdk.getInstance(getContext());
    // Full-screen hosts skip the inline ad here; when adKey has no config entry, that is reported
    // instead of showing anything.
    if (!fullScreen) {
      // 获取广告配置
      AppConfig.ConfigItem abStyle = AppConfig.configItems.get(adKey);
      if (abStyle != null) {
        // 检查是否是需要忽略的广告键
        if (StringDecoder.decode("").equals(adKey) || StringDecoder.decode("").equals(adKey)) {
          return;
        }

        // showMode 1 always shows the native ad, showMode 2 shows it only while feature one is
        // off, and any other mode shows nothing.
        if (abStyle.showMode == 1
            || (abStyle.showMode == 2 && !sdk.isFeatureOneEnabled())) {
          sdk.getAdProvider().showNativeAd(getContext(),
                                           getAdKey(),
                                           getAdContainer(),
                                           true, null, null, adKey);
        }
      } else {
        EventTracker.reportPairC(adKey, getClass().getSimpleName());
      }
    }
  }

  public abstract String getAdType();

  public abstract String getAdSource();

  public abstract String getAdSlot();

  public abstract String getAdKey();

  public abstract String getAdUnit();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Without arguments every field keeps its default, so fullScreen is false and adKey is null.
    if (arguments != null) {
      fullScreen = arguments.getBoolean(StringDecoder.decode(""));
      adKey = arguments.getString(StringDecoder.decode(""));
      adUnitId = arguments.getString(PLACEMENT_KEY_B);
      placement = arguments.getString(PLACEMENT_KEY_A);
      // allowSkip defaults to true when the key is absent, whereas fullScreen defaults to false.
      allowSkip = arguments.getBoolean(PLACEMENT_KEY_C, true);
    }


    AppConfig.ConfigItem abStyle = AppConfig.configItems.get(StringDecoder.decode(""));
    int adType = AdSdk.getInstance(getActivity()).getAdProvider().getAdType();
    boolean enabled = abStyle.isEnabled();
    // Both branches need the config entry enabled and feature one on, and the else branch also
    // needs the provider type to be 1. For example, type 0 with both on gives 0, type 1 with both
    // on gives 0, and type 2 always gives 2000.
    if (adType == 0) {
      if (enabled && isAdEnabled()) {
        delayMillis = 0;
      } else {
        delayMillis = 2000;
      }
    } else {
      if (enabled && isAdEnabled() &&
          AdSdk.getInstance(getActivity()).getAdProvider().getAdType() == 1) {
        delayMillis = 0;
      } else {
        delayMillis = 2000;
      }
    }

    // Passing this as the lifecycle owner removes the callback when the fragment is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (firstResume) {
      firstResume = false;
      loadAd();
    }
  }

  public boolean isAdEnabled() {
    // requireContext throws IllegalStateException when the fragment is detached.
    return AdSdk.getInstance(requireContext()).isFeatureOneEnabled();
  }

  /**
   * 显示广告或占位
   * 根据 fullScreen 状态选择显示全屏广告或占位组件
   */
  public void showAdOrPlaceholder() {
    if (fullScreen) {
      // 显示全屏广告
      showFullScreenAd();
    } else {
      // 显示占位 Fragment
      showFallbackFragment();
    }
  }

  /**
   * Each path posts one message after delayMillis, and both also post the timeout runnable with
   * the same delay. With delayMillis 0 these still run only after the current message on the
   * looper finishes.
   */
  public void scheduleAd() {
    if (fullScreen) {
      lastAdKey = adKey;
      // 检查 TYPE_A 广告开关状态
      if (!isAdEnabled()) {
        // 检查广告模式
        if (AppConfig.getInstance().getFullScreenAdMode() == 1) {
          // When feature one is off, the container is filled first: mode 1 uses showNativeAd and
          // any other mode uses showBannerAd. The interstitial still follows after delayMillis.
          showNativeAd(getAdUnitKey());
        } else {
          showBannerAd(getAdUnitKey());
        }
      }
      handler.sendEmptyMessageDelayed(MSG_RELOAD_AD, delayMillis);
    } else {
      handler.sendEmptyMessageDelayed(MSG_SHOW_AD, delayMillis);
    }
    handler.postDelayed(() -> {
      markTimedOut();
    }, delayMillis);

  }

  /**
   * Created disabled, so back presses reach it only after something enables it. It then handles
   * one press and disables itself, so the next press falls through to the default handling.
   */
  public OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
    @Override
    public void handleOnBackPressed() {
      showAdOrPlaceholder();
      backCallback.setEnabled(false);
    }
  };


  private void markTimedOut() {
    timedOut = true;
  }

  /**
   * 抽象方法，子类实现加载广告的具体逻辑
   */
  public abstract void loadAd();

  /**
   * 显示全屏广告
   */
  public void showFullScreenAd() {
    // A detached fragment does nothing here, so no finish message is posted either.
    if (getActivity() == null) {
      return;
    }
    AdSdk sdk = AdSdk.getInstance(getActivity());

    // 生成跟踪键
    String fullTrackId = adKey + StringDecoder.decode("");
    // 检查广告是否已准备好
    if (sdk.getAdProvider().isAdReady(adUnitId)) {
      // 显示广告并设置监听器
      sdk.getAdProvider().showInterstitial(getActivity(), adUnitId, null, false,
                                           fullTrackId, new AdLoadListener(this, adKey), adKey);
    } else {
      // 广告未准备好，关闭页面
      handler.sendEmptyMessage(MSG_FINISH_ACTIVITY);
    }
  }

  /**
   * 显示广告到AdContainer
   */
  public void showBannerAd(String adUnitId) {
    if (getActivity() == null) {
      return;
    }
    FrameLayout container = getAdContainer();
    container.setVisibility(View.VISIBLE);

    AdSdk.AdProvider provider = AdSdk.getInstance(getActivity()).getAdProvider();
    if (provider != null) {
      provider.showNativeAd(
              getActivity(),
              adUnitId,
              container,
              false,
              null,
              null, lastAdKey);
    }
  }

  /**
   * 显示自定义占位组件
   * 动态创建 SceneResultFragment 并添加到容器中
   */
  public void showFallbackFragment() {
    // 获取子片段管理器
    FragmentManager fragmentManager = getChildFragmentManager();

    // 创建 SceneResultFragment 实例，配置广告相关参数
    Fragment resultFragment = SceneResultFragment.newInstance(
            adUnitId,                         // 广告单元ID
            getAdKey(),                       // 广告键
            getAdSlot(),                      // 广告位
            getAdType(),                      // 广告类型
            getAdSource(),                    // 广告来源
            adKey + StringDecoder.decode(""), // 广告跟踪ID
            adKey                             // 完整广告键
    );

    // 将 SceneResultFragment 添加到指定容器中，容器ID为 R.id.fragment_container
    fragmentManager.beginTransaction()
            .replace(R.id.fragment_container, resultFragment)
            .commitAllowingStateLoss();

    // 延迟执行 MSG_AFTER_AD 消息，通常用于完成广告显示后的操作
    handler.sendEmptyMessageDelayed(MSG_AFTER_AD, 500);
  }


  /**
   * Unlike showBannerAd, it shows the container only when both a provider and a container exist.
   * It passes the suffixed key, the adListener style and the listener from createAdListener, which
   * returns null unless a subclass overrides it.
   */
  public void showNativeAd(String unitId) {
    // 获取广告提供者实例
    AdSdk.AdProvider provider = AdSdk.getInstance(getActivity()).getAdProvider();
    // 检查广告提供者是否可用，以及广告容器视图是否已正确获取
    if (provider != null && getAdContainer() != null) {
      getAdContainer().setVisibility(View.VISIBLE);
      provider.showBanner(getActivity(), getAdContainer(), unitId,
                          adKey + StringDecoder.decode(""),
                          adListener, createAdListener());
    }
  }

  /**
   * 抽象方法，子类实现广告完成后的自定义逻辑
   */
  public abstract void onAdFinished();

  /**
   * 广告处理Handler类 用于处理广告相关的延迟操作，如显示广告、关闭Activity等
   */
  public static class AdHandler extends Handler {
    /**
     * The weak reference lets the fragment be collected while delayed messages are still queued.
     */
    private final WeakReference<AdHostFragment> hostRef;

    public AdHandler(AdHostFragment host) {
      this.hostRef = new WeakReference<>(host);
    }

    @Override
    public void handleMessage(Message msg) {
      AdHostFragment host = hostRef.get();
      if (host == null) {
        return;
      }
      // Messages that arrive after the fragment is collected or detached are dropped, and unknown
      // codes fall through the switch.
      if (host.getActivity() == null) {
        return;
      }
      switch (msg.what) {
        case MSG_FINISH_ACTIVITY:
          host.getActivity().finish();
          break;
        case MSG_SHOW_AD:
          // 延迟后执行后续广告流程
          host.showFallbackFragment();
          break;
        case MSG_AFTER_AD:
          // 延迟后执行后续广告流程
          host.onAdFinished();
          break;
        case MSG_RELOAD_AD:
          // MSG_RELOAD_AD comes from scheduleAd in full-screen mode.
          host.showFullScreenAd();
          break;
      }
    }
  }

  /**
   * 广告加载监听器类，用于处理广告展示和关闭事件
   */
  public static class AdLoadListener implements AdSdk.AdListener2 {
    /**
     * Holds the host weakly; each callback returns early once the host is gone.
     */
    private final WeakReference<AdHostFragment> hostRef;
    private String adKey;

    public AdLoadListener(AdHostFragment host, String adKey) {
      this.hostRef = new WeakReference<>(host);
      this.adKey = adKey;
    }

    @Override
    public void onAdLoaded() {
      AdSdk.AdListener2.super.onAdLoaded();
    }

    @Override
    public void onAdClose() {
      AdHostFragment host = hostRef.get();
      if (host == null) {
        return;
      }
      // 广告关闭时的处理逻辑
      host.onAdFinished();
      // onAdFinished runs first, and the activity finishes 100 ms later through the handler, which
      // skips the finish if the host is gone by then.
      host.handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 100);
    }

    @Override
    public void onShow() {
      AdHostFragment host = hostRef.get();
      if (host == null) {
        return;
      }


      // Counts only for full-screen hosts. The first and fourth groups each match two keys and the
      // second and third groups one key each; other keys are not counted.
      if (host.fullScreen) {
        if (StringDecoder.decode("").equals(adKey) || StringDecoder.decode("").equals(
                adKey)) {
          // 广告类型a展示
          AppConfig.getInstance().addFirstGroupAdShow();
          AppConfig.getInstance().saveFirstGroupAdShowTime();
        } else if (StringDecoder.decode("").equals(adKey)) {
          // 广告类型b展示
          AppConfig.getInstance().addSecondGroupAdShow();
          AppConfig.getInstance().saveSecondGroupAdShowTime();
        } else if (StringDecoder.decode("").equals(adKey)) {
          // 广告类型c展示
          AppConfig.getInstance().addThirdGroupAdShow();
          AppConfig.getInstance().saveThirdGroupAdShowTime();
        } else if (StringDecoder.decode("").equals(adKey) ||
                   StringDecoder.decode("").equals(adKey)) {
          // 广告类型d展示、广告类型e展示
          AppConfig.getInstance().addFourthGroupAdShow();
          AppConfig.getInstance().saveFourthGroupAdShowTime();
        }
      }

      // Sent on every show in either mode, and it uses lastAdKey rather than the adKey captured by
      // this listener.
      EventTracker.reportWithFlag(host.lastAdKey, false, host.adUnitId);
    }

    @Override
    public void onAdClicked() {
      AdSdk.AdListener2.super.onAdClicked();
    }

    /**
     * Unlike onAdClose, this path finishes the activity at once without calling onAdFinished.
     */
    @Override
    public void onError(String message) {
      AdHostFragment host = hostRef.get();
      if (host == null) {
        return;
      }
      // 加载失败时直接关闭页面
      host.handler.sendEmptyMessage(MSG_FINISH_ACTIVITY);
    }
  }

}
