/*
 * Binds a layout whose root is a LinearLayout holding one GridView. inflate builds the views and
 * hands the root to bind, which finds the grid by id and wraps both in a binding with final
 * fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 *
 * 应用图标网格布局绑定类
 * 自动生成的ViewBinding类，用于访问appicon_layout.xml中的视图
 */
public final class AppIconGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  /**
   * 应用图标网格视图
   * 用于显示所有应用图标的网格布局
   */
  public final GridView appIconGrid;

  private AppIconGridBinding(@NonNull LinearLayout rootView,
      @NonNull GridView appIconGrid) {
    this.rootView = rootView;
    this.appIconGrid = appIconGrid;
  }

  @Override
  @NonNull
  /**
   * 获取根视图
   *
   * return 根LinearLayout，始终不为null
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  /**
   * 从布局文件inflate视图并绑定
   *
   * param inflater LayoutInflater实例
   * return 绑定后的AppIconGridBinding实例
   */
  public static AppIconGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  /**
   * 从布局文件inflate视图并绑定
   *
   * param inflater LayoutInflater实例
   * param parent 父视图容器
   * param attachToParent 是否将inflate的视图添加到父容器
   * return 绑定后的AppIconGridBinding实例
   */
  public static AppIconGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, because inflating with attachment
    // would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.appicon_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  /**
   * 将布局文件绑定到视图
   *
   * param rootView 要绑定的根视图
   * return 绑定后的AppIconGridBinding实例
   */
  public static AppIconGridBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path with id still
    // set.
    missingId: {
      id = R.id.appicon_grid;
      GridView appIconGrid = rootView.findViewById(id);
      if (appIconGrid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new AppIconGridBinding((LinearLayout) rootView, appIconGrid);
    }
    // The message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
