/*
 * Data-binding base for the fragment_main_more layout, exposing its FrameLayout container and a
 * view used as a status-bar placeholder. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_main_more. The
 * overloads without a component pass DataBindingUtil's default component, so the returned instance
 * is whatever ViewDataBinding creates for that layout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.booster.R;

public abstract class FragmentMainMoreBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View statusBarPlaceHolder;

  /**
   * The view references are assigned after super has set up the binding, with _localFieldCount
   * forwarded unchanged.
   */
  public FragmentMainMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, View statusBarPlaceHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.statusBarPlaceHolder = statusBarPlaceHolder;
  }

  @NonNull
  public static FragmentMainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentMainMoreBinding>inflateInternal(inflater, R.layout.fragment_main_more, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflater adds the new tree to root itself; there is no manual
    // addView here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentMainMoreBinding>inflateInternal(inflater, R.layout.fragment_main_more, root, attachToRoot, _bindingComponent);
  }

  public static FragmentMainMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainMoreBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // ViewDataBinding.bind looks the binding up by layout id, and its result is cast to this type.
    return (FragmentMainMoreBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_main_more);
  }
}
