package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 埋点Fragment
 */
public abstract class TrackedFragment extends Fragment {
  public static final String eventCategory = StringDecoder.decode("");
  public static final String eventAction = StringDecoder.decode("");
  public final String logTag;

  public TrackedFragment() {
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
  }

  public abstract String getPageName();
}
