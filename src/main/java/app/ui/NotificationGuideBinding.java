/*
 * Binds the views of notification_permission_guide_layout: app icon, close button, title
 * container, title and info texts and a LottieAnimationView. The inflate overloads delegate to
 * bind, which checks the six ids in order and either returns a binding over a RelativeLayout root
 * or throws a NullPointerException naming the first missing id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

/**
 * Náhled zobrazení do: notification_permission_guide_layout.xml
 */
public final class NotificationGuideBinding implements ViewBinding {
  /**
   * Named rootLayout rather than rootView, but getRoot returns it the same way.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  /**
   * A view from the com.airbnb.lottie library; the layout must declare this exact type at that id,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView switchAnimation;

  private NotificationGuideBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView appIcon,
      @NonNull ImageView closeButton, @NonNull LinearLayout titleLayout,
      @NonNull TextView infoText, @NonNull TextView titleText,
      @NonNull LottieAnimationView switchAnimation) {
    this.rootLayout = rootLayout;
    this.appIcon = appIcon;
    this.closeButton = closeButton;
    this.titleLayout = titleLayout;
    this.infoText = infoText;
    this.titleText = titleText;
    this.switchAnimation = switchAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it after
    // inflating unattached.
    View root = inflater.inflate(R.layout.notification_permission_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks app_icon first and notification_permission_guide_switch last; only the first missing
   * one is reported.
   */
  @NonNull
  public static NotificationGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.notification_guide_dialog_info;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.notification_guide_dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.notification_permission_guide_switch;
      LottieAnimationView switchAnimation = rootView.findViewById(id);
      if (switchAnimation == null) {
        break missingId;
      }

      return new NotificationGuideBinding((RelativeLayout) rootView, appIcon, closeButton,
          titleLayout, infoText, titleText, switchAnimation);
    }
    // id is the last id tried, the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
