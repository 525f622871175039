/*
 * Gives typed access to the views of the fragment_new_list layout plus a bindable CpuAdLoader view
 * model. It is an abstract ViewDataBinding whose concrete subclass supplies setViewModel. All the
 * static inflate and bind overloads end in ViewDataBinding.inflateInternal or bind with that
 * layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class FragmentNewListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ClassicsFooter footerClassic;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * A nested binding for an included layout, so its own views are reached through this object
   * rather than directly.
   */
  @NonNull
  public final NoNetLayoutBinding emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ClassicsFooter bottomFooter;

  @NonNull
  public final TextView emptyText;

  @Bindable
  public CpuAdLoader viewModel;

  public FragmentNewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ClassicsFooter footerClassic,
      ConstraintLayout contentLayout, LottieAnimationView lottieView, NoNetLayoutBinding emptyState,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, ClassicsFooter bottomFooter,
      TextView emptyText) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.footerClassic = footerClassic;
    this.contentLayout = contentLayout;
    this.lottieView = lottieView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.bottomFooter = bottomFooter;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable CpuAdLoader viewModel);

  @Nullable
  public CpuAdLoader getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters and, when attachToRoot is true, the parent the layout is
    // added to.
    return ViewDataBinding.<FragmentNewListBinding>inflateInternal(inflater, R.layout.fragment_new_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewListBinding>inflateInternal(inflater, R.layout.fragment_new_list, null, false, component);
  }

  public static FragmentNewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_new_list, since that layout id is passed along with it.
    return (FragmentNewListBinding)bind(component, view, R.layout.fragment_new_list);
  }
}
